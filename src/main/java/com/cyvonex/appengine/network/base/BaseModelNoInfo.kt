/*
 * Holds a response's nullable code and message; it is open so BaseModel can extend it.
 */
package com.cyvonex.appengine.network.base

//-----------------------------------------------
// 文件注释: 通用返回内容实体类
//-----------------------------------------------

open class BaseModelNoInfo {

    var code: String? = null
    var msg: String? = null

}
