package com.NorreFen.Android;

/**
 * 升级提示回调 通知安装情况 你可以选择是否显示加载等待对话框<br>
 * 当系统是最新版本时会调用此方法<br>
 */
public abstract class UpdateNotice {

    /**
     * 是否要显示加载等待对话框样式
     *
     * @return true 显示加载等待对话框，false 不显示加载等待对话框 (默认)
     */
    protected boolean displayLoadingDialog() {
        // By default no loading dialog is shown unless a subclass overrides this.
        return false;
    }

    /**
     * 是否是最新版本回调样式 系统是最新版本时会调用此方法
     */
    protected void isLatestVersion() {

    }

}
