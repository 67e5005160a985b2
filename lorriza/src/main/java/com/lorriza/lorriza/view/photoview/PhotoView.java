package com.lorriza.lorriza.view.photoview;

public class PhotoView extends android.widget.ImageView {
}
