/*
 * Three page states, separate from the four integer codes of NetState.
 */
package app.ui.drawables.widget.state

/**
 * 页面请求状态：加载中、已有内容、出错
 */
enum class ViewState {
    LOADING,
    CONTENT,
    ERROR
}
