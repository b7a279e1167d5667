/*
 * Two values, published through AccountStateHolder's LiveData.
 */
package cn.com.cyvonex.engine.suits.vklogincore

/**
 * The account's login state.
 */
enum class AccountState {
    LOGIN, LOGOUT
}
