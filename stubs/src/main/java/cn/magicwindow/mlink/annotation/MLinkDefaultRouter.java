// Stand-in for the MagicWindow mLink SDK (not served by a registry): marks the activity opened for an mLink with no registered key.
package cn.magicwindow.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkDefaultRouter {
}
