/*
 * Chains several component factories behind one factory. create asks each registered factory in
 * insertion order and keeps the first non-null component. If none matches, it falls back to
 * UnSupportComponent, so callers never receive null. Each factory passed to addFactory is wrapped
 * in NativeComponentWrapperFactory unless it already is one.
 */
package com.bytedance.bytewebview.nativerender.component.factory;

import com.bytedance.bytewebview.nativerender.component.UnSupportComponent;
import com.bytedance.bytewebview.nativerender.core.NativeComponentInterface;
import com.bytedance.bytewebview.nativerender.core.NativeContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件合并工厂，方便遍历 List 的工厂引用
 */
public class NativeComponentMergeFactory implements NativeComponentFactory {

    /**
     * Insertion order sets lookup priority: an earlier factory that accepts a type shadows every
     * later one.
     */
    List<NativeComponentFactory> mFactoryList = new ArrayList<>();

    @Override
    public NativeComponentInterface create(NativeContext nativeContext, int nativeId, String type) {
        NativeComponentInterface result = null;
        for (NativeComponentFactory factory : mFactoryList) {
            result = factory.create(nativeContext, nativeId, type);
            if (result != null) {
                break;
            }
        }
        // Reached when the list is empty or every factory returned null for this type.
        if (result == null) {
            return new UnSupportComponent(nativeContext, nativeId, type);
        }
        return result;
    }

    /**
     * 添加组件工厂
     * 注意 {@link NativeComponentWrapperFactory } 的包装，劫持组件接口
     */
    public void addFactory(NativeComponentFactory componentFactory) {
        // Checking the type first keeps an already wrapped factory from being wrapped a second
        // time.
        if (!(componentFactory instanceof NativeComponentWrapperFactory)) {
            this.mFactoryList.add(new NativeComponentWrapperFactory(componentFactory));
        } else {
            this.mFactoryList.add(componentFactory);
        }
    }
}
