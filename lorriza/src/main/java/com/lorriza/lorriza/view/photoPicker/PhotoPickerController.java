package com.lorriza.lorriza.view.photoPicker;

public class PhotoPickerController  {
}
