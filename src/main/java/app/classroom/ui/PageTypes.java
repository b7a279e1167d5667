/*
 * Holds constants only: the key under which a page type is passed in a URL, and the three string
 * values that key can take.
 */
package app.classroom.ui;

/**
 * @ClassName PageTypes
 * @Description Flutter与Native交互的类型声明
 */
public class PageTypes {
    /**
     * flutter_page_type
     * dialog main normal
     */

    public static final String URL_KEY_PAGE_TYPE = "flutter_page_type";

    public static final String PAGE_TYPE_VALUE_DIALOG = "dialog";
    public static final String PAGE_TYPE_VALUE_MAIN = "main";
    public static final String PAGE_TYPE_VALUE_Normal = "normal";
}
