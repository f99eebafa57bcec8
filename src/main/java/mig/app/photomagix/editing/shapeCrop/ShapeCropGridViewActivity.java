package mig.app.photomagix.editing.shapeCrop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

public class ShapeCropGridViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		final ShapeCropImageAdaptor adaptor = new ShapeCropImageAdaptor(this);
		GridView gridView = new GridView(this);
		gridView.setNumColumns(3);
		gridView.setAdapter(adaptor);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adaptor.setSelectedShapeIdx(position);
				adaptor.notifyDataSetChanged();
				Intent intent = new Intent(ShapeCropGridViewActivity.this,
						ShapeCroppingActivity.class);
				intent.putExtra("selected shape", position);
				startActivity(intent);
			}
		});
		setContentView(gridView);
	}
}
