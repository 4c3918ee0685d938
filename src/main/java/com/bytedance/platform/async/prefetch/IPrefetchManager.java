package com.bytedance.platform.async.prefetch;

/**
 * getDirection follows the last scroll-driven fetch. reset clears both the top and bottom caches.
 */
public interface IPrefetchManager {
    /**
     * 注入log框架
     * @param log
     */
    void setLog(ILog log);

    /**
     * 获取预加载的方向，顺序流预加载
     * 向下1，向上-1，静止0
     * 可以用于检测数据一致性
     * @return
     */
    int getDirection();

    /**
     * 缓存重置，清除缓存
     */
    void reset();

    /**
     * 检查当前position的数据是否一致
     * hash 值比较，也可以用同一个对象比较
     * @param position 当前的下标，需要检测position获取的数据 == Adapter当前数据？true : false
     * @param oneItemData 当前preFetch数据的返回值，应该与Adapter的数据一致
     * @return
     */
    boolean verifyData(int position, Object oneItemData);

    /**
     * 开始预加载监听
     */
    void start();

    /**
     * 停止预加载监听
     */
    void stop();
}
