package com.altanex.apilanding;

import android.content.Context;
import android.content.Intent;

import com.altanex.util.MyVolley;
import com.altanex.view.FilePacksDetailActivity;
import com.altanex.view.ShopingCartMainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.sql.SQLException;

public class CartApiLandlingHandler {

	private Context context;

	public CartApiLandlingHandler(Context context) {
		this.context = context;
		// the shop screens read through Volley and the image loader
		MyVolley.init(context.getApplicationContext());
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public void invokeShopingCart() {
		Intent intent = new Intent(context, ShopingCartMainActivity.class);
		intent.putExtra(ShopingCartMainActivity.PACKTYPE, 0);
		context.startActivity(intent);
	}

	public void invokesPackDetail(int packId, String thumbUrl, String packName) throws SQLException {
		Intent intent = new Intent(context, FilePacksDetailActivity.class);
		intent.putExtra("packId", "" + packId);
		intent.putExtra("packname", packName);
		intent.putExtra("image", thumbUrl);
		context.startActivity(intent);
	}
}
