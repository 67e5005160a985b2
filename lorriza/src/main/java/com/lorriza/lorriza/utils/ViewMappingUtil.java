package com.lorriza.lorriza.utils;

import android.app.Activity;
import android.view.View;

import com.lorriza.lorriza.common.ViewMapping;

import java.lang.reflect.Field;

/**
 * Fills the fields annotated with @ViewMapping.
 */
public class ViewMappingUtil {

    /**
     * Sets the activity's content view from the class annotation, then maps the fields of the
     * object's class and of its superclasses, levels classes in all.
     */
    public static void mapView(Object object, Activity activity, int levels) {
        ViewMapping layout = object.getClass().getAnnotation(ViewMapping.class);
        if (layout != null) {
            activity.setContentView(layout.id());
        }
        Class<?> clazz = object.getClass();
        for (int i = 0; i < levels && clazz != null && clazz != Object.class; i++) {
            mapFields(object, clazz, activity.getWindow().getDecorView());
            clazz = clazz.getSuperclass();
        }
    }

    /**
     * Maps the fields of the object's own class from views inside the given view.
     */
    public static void mapView(Object object, View view) {
        mapFields(object, object.getClass(), view);
    }

    private static void mapFields(Object object, Class<?> clazz, View root) {
        for (Field field : clazz.getDeclaredFields()) {
            ViewMapping mapping = field.getAnnotation(ViewMapping.class);
            if (mapping != null) {
                try {
                    field.setAccessible(true);
                    field.set(object, root.findViewById(mapping.id()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
