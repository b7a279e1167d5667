/*
 * Callbacks through which page script controls the hosting screen: navigation bar visibility and
 * style, swipe-back, a back control, back handling and closing the container.
 */
package com.cyvonex.appengine.vkwebkit.interfaces

import web.bridge.NavigationBarStyle

interface AESubViewListener {

    /**
     * 由JS 控制是否显示导航栏
     */
    fun onJsControlerNavigitionBarVisible(isvisble: Boolean)

    fun onJsControlerNagitionBarStyle(style: NavigationBarStyle)

    /**
     * 由JS 决定侧滑是否有效
     */
    fun onJsSidelip(swicher: Boolean)

    fun onJsHeartBackVisible()
    fun onJsBackContainer(disable:Boolean)

    //关闭容器
    fun onJsFinshContainer()
}
