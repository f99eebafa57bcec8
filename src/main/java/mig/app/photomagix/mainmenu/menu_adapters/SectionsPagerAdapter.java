package mig.app.photomagix.mainmenu.menu_adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.mainmenu.menu_fragments.ListBuddiesFragment;
import mig.app.photomagix.mainmenu.menu_fragments.RecentImageSection;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

	public SectionsPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return RecentImageSection.getInstance();
		case 1:
			return new ListBuddiesFragment();
		case 2:
			return InternetSectionFragment.getInstance();
		default:
			return SharedSectionFragment.getInstance();
		}
	}

	@Override
	public int getCount() {
		return 4;
	}
}
