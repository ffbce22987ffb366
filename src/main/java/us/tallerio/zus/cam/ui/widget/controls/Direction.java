/*
 * String constants naming the directions AutoHideView understands. The annotation is kept only in
 * source and marks parameters that take these values.
 */
package us.tallerio.zus.cam.ui.widget.controls;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Direction {

  String up = "up";
  String down = "down";
  String left = "left";
  String right = "right";
  String alpha = "alpha";
}
