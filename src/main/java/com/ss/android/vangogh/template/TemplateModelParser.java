package com.ss.android.vangogh.template;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TemplateModelParser {

    /**
     * 创建带Global的templateModel
     *
     * @param templateModel 当前 templateModel
     * @param builder 全局参数 builder
     * @return 填充了全局参数的 templateModel
     */
    @NonNull
    public static Map<String, Object> createTemplateModelWithGlobalInfo(Map<String, Object> templateModel,
            TemplateGlobalInfo.Builder builder) {
        builder.build(templateModel);
        return templateModel;
    }

    /**
     * 创建 templateModel
     *
     * @param object 目标 JavaBean
     * @return 创建好的 templeModel
     */
    @NonNull
    public static Map<String, Object> createTemplateModel(Object object) {

        // A null bean becomes an empty map, so null list, array or map elements show up as empty
        // maps rather than being dropped.
        if (object == null) {
            return new HashMap<>();
        }

        Map<String, Object> templateModel = new HashMap<>();

        // Only fields declared on this class are read, not inherited ones. If two fields share an
        // annotation name, the one read last wins.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Template.class)) {
                Template annotation = field.getAnnotation(Template.class);
                // An empty name fails the whole model, not just this field.
                if (TextUtils.isEmpty(annotation.name())) {
                    throw new IllegalArgumentException("Name in MustacheTemplate is empty!!!");
                }

                // The cases must match the TemplateType constants. Any other value throws and
                // aborts the model.
                switch (annotation.type()) {
                    case 0:
                        putTemplateSingleData(templateModel, annotation.name(), field, object);
                        break;
                    case 1:
                        putTemplateObjectData(templateModel, annotation.name(), field, object);
                        break;
                    case 2:
                        putTemplateListData(templateModel, annotation.name(), field, object);
                        break;
                    case 3:
                        putTemplateArrayData(templateModel, annotation.name(), field, object);
                        break;
                    case 4:
                        putTemplateMapData(templateModel, annotation.name(), field, object);
                        break;
                    default:
                        throw new IllegalArgumentException("Wrong TemplateType!!!");
                }

            }
        }

        return templateModel;
    }

    /**
     * 处理 Map， 递归调用 createTemplateModel
     *
     * @param templateModel 当前 templeModel
     * @param name templateModel key
     * @param field 目标 field
     * @param object JavaBean
     */
    private static void putTemplateMapData(Map<String, Object> templateModel, String name, Field field, Object object) {

        // If the field cannot be read, the trace is printed and the field is treated as null, so
        // its key is left out.
        Object fieldValue = null;
        try {
            // 获取fieldValue
            field.setAccessible(true);
            fieldValue = field.get(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fieldValue == null) {
            return;
        }
        // A non-Map value throws ClassCastException. Keys are kept as they are, and each value is
        // parsed as a bean.
        Map<?, Object> map = (Map<?, Object>) fieldValue;
        // 填充Map
        Map<Object, Map<String, Object>> templateMap = new HashMap<>();
        Set<? extends Map.Entry<?, Object>> entries = map.entrySet();
        for (Map.Entry<?, Object> entry : entries) {
            // A value with no @Template fields, such as a String, becomes an empty map.
            templateMap.put(entry.getKey(), createTemplateModel(entry.getValue()));
        }
        // 添加到 templateModel
        templateModel.put(name, templateMap);

    }

    /**
     * 处理基本类型
     *
     * @param templateModel 当前 templeModel
     * @param name templateModel key
     * @param field 目标 field
     * @param object JavaBean
     */
    private static void putTemplateSingleData(Map<String, Object> templateModel, String name, Field field, Object object) {

        Object fieldValue = null;
        try {
            // 获取fieldValue
            field.setAccessible(true);
            // The value is stored as it is, not copied. A null field leaves the key absent rather
            // than mapped to null.
            fieldValue = field.get(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fieldValue == null) {
            return;
        }
        // 直接添加到 templateModel
        templateModel.put(name, fieldValue);

    }

    /**
     * 处理 Object 类型， 递归调用 createTemplateModel
     *
     * @param templateModel 当前 templeModel
     * @param name templateModel key
     * @param field 目标 field
     * @param object JavaBean
     */
    private static void putTemplateObjectData(Map<String, Object> templateModel, String name, Field field, Object object) {

        Object fieldValue = null;
        try {
            // 获取fieldValue
            field.setAccessible(true);
            fieldValue = field.get(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fieldValue == null) {
            return;
        }
        // createTemplateModel for fieldValue
        // 添加到 templateModel
        templateModel.put(name, createTemplateModel(fieldValue));

    }

    /**
     * 处理 List， 递归调用 createTemplateModel
     *
     * @param templateModel 当前 templeModel
     * @param name templateModel key
     * @param field 目标 field
     * @param object JavaBean
     */
    private static void putTemplateListData(Map<String, Object> templateModel, String name, Field field, Object object) {

        Object fieldValue = null;
        try {
            // 获取fieldValue
            field.setAccessible(true);
            fieldValue = field.get(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fieldValue == null) {
            return;
        }
        // A non-List value throws ClassCastException.
        List<?> list = (List<?>) fieldValue;
        // 填充List
        List<Map<String, Object>> templateList = new ArrayList<>();
        for (Object o : list) {
            templateList.add(createTemplateModel(o));
        }
        // 添加到 templateModel
        templateModel.put(name, templateList);

    }

    /**
     * 处理 数组， 递归调用 createTemplateModel
     *
     * @param templateModel 当前 templeModel
     * @param name templateModel key
     * @param field 目标 field
     * @param object JavaBean
     */
    private static void putTemplateArrayData(Map<String, Object> templateModel, String name, Field field, Object object) {

        Object fieldValue = null;
        try {
            // 获取fieldValue
            field.setAccessible(true);
            fieldValue = field.get(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fieldValue == null) {
            return;
        }
        // 填充List
        List<Map<String, Object>> templateList = new ArrayList<>();
        // A non-array value is not cast; it still yields an empty list under the name. Primitive
        // elements are boxed and become empty maps, so int[]{1, 2} gives two empty maps.
        if (fieldValue.getClass().isArray()) {
            for (int i = 0, len = Array.getLength(fieldValue); i < len; i++) {
                templateList.add(createTemplateModel(Array.get(fieldValue, i)));
            }
        }
        // 添加到 templateModel
        templateModel.put(name, templateList);

    }
}
