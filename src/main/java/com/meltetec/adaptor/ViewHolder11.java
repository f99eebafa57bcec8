package com.meltetec.adaptor;

import android.widget.ImageView;

class ViewHolder11 {
	ImageView mapppic;
}
