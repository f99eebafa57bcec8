package com.meltetec.adaptor;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolderTop {
	TextView mappname, mdescriptipn, credits, free;
	ImageView mapppic;
	ImageButton mdownload;
	RelativeLayout mainreLayout;
}
