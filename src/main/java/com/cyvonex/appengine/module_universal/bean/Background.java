/*
 * Plain background data from the page: a colour, gradient colours with an angle, or an image with
 * its fill mode.
 */
package com.cyvonex.appengine.module_universal.bean;

import java.util.List;

/** The room's background from the page: a colour, a gradient at an angle, or an image. */
public class Background {
    public String bgColor;
    public List<String> gradualColor;
    public long angle;
    public Image image;

    /** An image and how it fills the view (0 fit centre, 1 fit xy, 2 centre crop, 3 tiled). */
    public static class Image {
        public String resUrl;
        public int fillMode;
    }
}
