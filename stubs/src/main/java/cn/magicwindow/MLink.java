// Stand-in for the MagicWindow mLink SDK (not served by a registry): a local router: registerWithAnnotation collects the @MLinkRouter keys and the @MLinkDefaultRouter of the manifest's activities, and router() opens the activity of the link's key (its last path segment, else its host) with the query parameters as string extras.
package cn.magicwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;
import cn.magicwindow.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * registerWithAnnotation must run before router(), since until then router() finds no target and
 * returns without starting anything. A key claimed by two scanned classes, or a second default
 * router, goes to whichever class is scanned later.
 */
public class MLink {

    private Map<String, Class<?>> routers = new HashMap<>();
    private Class<?> defaultRouter;

    MLink() {
    }

    public void registerWithAnnotation(Context context) {
        List<Class<?>> classes = new ArrayList<>();
        classes.add(context.getClass());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    try {
                        classes.add(Class.forName(activity.name, false, context.getClassLoader()));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (Class<?> c : classes) {
            MLinkRouter router = c.getAnnotation(MLinkRouter.class);
            if (router != null) {
                for (String key : router.keys()) {
                    routers.put(key, c);
                }
            }
            if (c.isAnnotationPresent(MLinkDefaultRouter.class)) {
                defaultRouter = c;
            }
        }
    }

    public void router(Context context, Uri uri) {
        String key = uri.getLastPathSegment();
        if (key == null) {
            key = uri.getHost();
        }
        Class<?> target = routers.get(key);
        if (target == null) {
            target = defaultRouter;
        }
        if (target == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
