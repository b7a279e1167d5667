/*
 * Base screen whose onCreate runs these steps in order: it applies optional full-screen window
 * flags, sets the layout, runs router injection, creates the presenter and then calls initView.
 */
package com.cyvonex.appengine.vkwebkit.base

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.router.ArouterRouter

//-----------------------------------------------
// 文件注释:基础的Activity
//-----------------------------------------------

abstract class BaseActivity<T> : AppCompatActivity(), BasePresenter<T> {
    var presenter: T? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null from isFullScreen is treated as not full screen.
        if (isFullScreen() == true) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        setContentView(getLayoutId())
        // Injection runs before createPresenter and initView, so injected fields are already set
        // when those run.
        ArouterRouter.getInstance().inject(this)
        presenter = createPresenter()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 获取到当前的布局资源文件
     */
    abstract fun getLayoutId(): Int

    /**
     * 判断是否需要不需要显示状态栏
     */
    abstract fun isFullScreen(): Boolean?

    abstract fun initView()
}
