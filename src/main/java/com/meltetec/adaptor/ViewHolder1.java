package com.meltetec.adaptor;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder1 {
	TextView mappname, mdescriptipn, num;
	ImageView mapppic;
	ImageButton mdownload;
	RelativeLayout mainreLayout;
}
