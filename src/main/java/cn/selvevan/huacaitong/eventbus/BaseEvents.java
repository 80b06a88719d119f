package cn.selvevan.huacaitong.eventbus;

/**
 * An event that carries one object. Subscribers take BaseEvents and compare it with the
 * CommonEvent constants; EventBus delivers a posted constant to them through its interface.
 */
public interface BaseEvents {

    Object getObject();

    void setObject(Object object);

    /**
     * Each constant is shared, so the object set last travels with the next post.
     */
    enum CommonEvent implements BaseEvents {
        /**
         * 启动后请求首页打开手势验证，object 为 "go_verify"（粘性）
         */
        TAB_TO_GESTURE,
        /**
         * 登录后切换到首页的某一页，object 为页码 Integer
         */
        SKIP_FROM,
        /**
         * 重新登录后刷新缓存（粘性）
         */
        RELOGIN_UPDATE_CACHE;

        private Object object;

        @Override
        public Object getObject() {
            return object;
        }

        @Override
        public void setObject(Object object) {
            this.object = object;
        }
    }
}
