package com.meltetec.adaptor;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder12 {
	TextView mappname, mdescriptipn;
	ImageButton mdownload;
	RelativeLayout mainreLayout;
}
