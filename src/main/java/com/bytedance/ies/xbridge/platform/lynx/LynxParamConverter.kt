/*
 * Converts bridge parameters between the Lynx ReadableMap form and plain Kotlin maps, driven by
 * the @BridgeMethod-annotated getters of a method's parameter model class. Inbound, extractParams
 * walks those getters, checks required keys, declared types and enum options, and builds a result
 * map keyed by each keyPath. Nested model values in that map are interface proxies from toModel,
 * which read their fields lazily from the backing ReadableMap when a getter is called. Defaults
 * come from each annotation's accessType through defaultValue: fillDefaults seeds the result map,
 * and the proxy and buildDefaults write missing keys into JavaOnlyMap sources. registerConverters
 * installs extractParams (inbound) and wrapParams (outbound) in BridgeDataConverterHolder, and the
 * holder cannot convert between these types until it has been called.
 */
package com.bytedance.ies.xbridge.platform.lynx

import com.bytedance.ies.bullet.core.kit.bridge.BridgeDataConverterHolder
import com.bytedance.ies.xbridge.BridgeReadableMap
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.annotation.BridgeMethod
import com.bytedance.ies.xbridge.annotation.DefaultType
import com.bytedance.ies.xbridge.annotation.XBridgeIntEnum
import com.bytedance.ies.xbridge.annotation.XBridgeStringEnum
import com.bytedance.ies.xbridge.converter.PlatformParamConverter
import com.bytedance.ies.xbridge.exception.IllegalInputParamException
import com.bytedance.ies.xbridge.exception.IllegalOperationException
import com.bytedance.ies.xbridge.model.idl.XBaseModel
import com.bytedance.ies.xbridge.platform.lynx.switchmap.JsonReadableMapParser
import com.bytedance.ies.xbridge.platform.lynx.switchmap.LynxDynamic
import com.bytedance.ies.xbridge.platform.lynx.switchmap.LynxMapWrapper
import com.bytedance.ies.xbridge.utils.ModelClassResolver
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import com.lynx.react.bridge.ReadableType
import org.json.JSONObject
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Lynx implementation of PlatformParamConverter. It has no fields, so every call depends only on
 * its arguments and on the model classes it reflects over.
 */
internal class LynxParamConverter : PlatformParamConverter {

    /**
     * Only the LYNX platform type matches; for any other type this returns false.
     */
    override fun supportsPlatform(platformType: XBridgePlatformType): Boolean =
        platformType == XBridgePlatformType.LYNX

    /**
     * Raw JSON input is not validated here; JsonReadableMapParser does the whole conversion into a
     * BridgeReadableMap.
     */
    override fun parseParams(params: JSONObject): BridgeReadableMap {
        return JsonReadableMapParser.parse(params)
    }

    // Backs the model interface with a dynamic proxy that reads its values from the ReadableMap.
    @Suppress("UNCHECKED_CAST")
    private fun toModel(dataSource: ReadableMap, target: Class<out XBaseModel>): Any {
        // Each proxy captures its own flag, so the default-filling pass below runs once per proxy,
        // on the first method call of any kind, including toJSON and toString.
        var initialized = false
        val handler = object : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
                if (!initialized) {
                    // Pairs every declared method with its annotation's default type. Methods
                    // without a BridgeMethod annotation pair with null, which passes the NONE
                    // filter, and are then skipped by the null check on the annotation inside
                    // forEach.
                    target.declaredMethods
                        .mapNotNull {
                            it to (it.getAnnotation(BridgeMethod::class.java)?.accessType?.defaultType)
                        }.filter {
                            it.second != DefaultType.NONE
                        }.forEach {
                            val annotation = it.first.getAnnotation(BridgeMethod::class.java)
                                ?: return@forEach
                            // Only keys whose value is null are filled, and only when the source
                            // is a JavaOnlyMap. Any other ReadableMap keeps the null, and the
                            // getter below then returns null for that key.
                            if (dataSource.getDynamic(annotation.keyPath).isNull) {
                                if (dataSource is JavaOnlyMap) {
                                    dataSource.put(annotation.keyPath, defaultValue(it.first, annotation))
                                }
                            }
                        }

                    initialized = true
                }

                // These two names are answered before the annotation check, so they work even
                // without a BridgeMethod annotation. If the data source is not a Map, the cast
                // throws and runCatching returns an empty JSONObject instead.
                if (method.name == "toJSON") {
                    return runCatching {
                        JSONObject(buildDefaults(target, dataSource as Map<*, *>))
                    }.getOrDefault(JSONObject())
                }

                if (method.name == "toString") {
                    return runCatching {
                        JSONObject(buildDefaults(target, dataSource as Map<*, *>)).toString()
                    }.getOrDefault(JSONObject().toString())
                }
                // Any other method without an enabled annotation throws. Because a
                // java.lang.reflect.Proxy routes equals and hashCode through this handler, those
                // calls throw here too.
                val bridgeMethod = method.getAnnotation(BridgeMethod::class.java)
                if (bridgeMethod == null || !bridgeMethod.isEnabled) {
                    throw IllegalOperationException("Unsupported method invocation in nestedClassType")
                }
                val returnType = method.returnType
                val annotation = method.getAnnotation(BridgeMethod::class.java)
                val keyName = annotation.keyPath
                // The annotation's isSync flag is used as the "required" flag, both here and in
                // extractParams.
                val isRequired = annotation.isSync
                val dynamic = dataSource.getDynamic(keyName)
                // For String getters an empty string counts as missing. For example, "" under a
                // required key throws, while "" under an optional key falls through and is
                // returned as "".
                val isStringAndEmpty = returnType == String::class.java &&
                        dynamic.type == ReadableType.String &&
                        dynamic.asString().isNullOrEmpty()
                if (isRequired && (dynamic.isNull || isStringAndEmpty)) {
                    throw IllegalInputParamException("$keyName value missing from nested type")
                }
                if (!dynamic.isNull) {
                    // The boxed type depends on what Lynx reports, not on the getter's type. For
                    // example, 3 comes back as Int, a long value as Long, and 3.5 as Double; any
                    // other type, such as a String, throws.
                    if (returnType == Number::class.java) {
                        when (dynamic.type) {
                            ReadableType.Int -> return dynamic.asInt()
                            ReadableType.Long -> return dynamic.asLong()
                            ReadableType.Number -> return dynamic.asDouble()
                            else -> throw IllegalInputParamException("$keyName param has wrong declared type number in nestedclass")
                        }
                    } else if (returnType == String::class.java) {
                        if (dynamic.type != ReadableType.String) {
                            throw IllegalInputParamException("$keyName param has wrong declared type string in nestedclass")
                        }
                        return dynamic.asString()
                    } else if (returnType == Boolean::class.javaPrimitiveType) {
                        if (dynamic.type != ReadableType.Boolean) {
                            throw IllegalInputParamException("$keyName param has wrong declared type boolean in nestedclass")
                        }
                        return dynamic.asBoolean()
                    } else if (returnType == Boolean::class.javaObjectType) {
                        if (dynamic.type != ReadableType.Boolean) {
                            throw IllegalInputParamException("$keyName param has wrong declared type boolean in nestedclass")
                        }
                        return dynamic.asBoolean()
                    } else if (returnType == Map::class.java) {
                        if (dynamic.type != ReadableType.Map) {
                            throw IllegalInputParamException("$keyName param has wrong declared type")
                        }
                        val readableMap = dataSource.getMap(keyName)
                        // An empty map is rejected only for required keys; for an optional key it
                        // yields an empty result map.
                        if (readableMap.size() == 0 && isRequired) {
                            throw IllegalInputParamException("$keyName param is missing from input")
                        }
                        val paramModelType = annotation.paramModelType
                        val resultModelType = annotation.resultModelType
                        return when {
                            // The inner when has only an else branch, so every non-Empty
                            // paramModelType takes this path.
                            paramModelType != XBaseModel.Empty::class -> when (paramModelType) {
                                else -> {
                                    val hashMap = mutableMapOf<String, Any>()

                                    val iterator = readableMap.keySetIterator()
                                    while (iterator.hasNextKey()) {
                                        val key = iterator.nextKey()
                                        val nestedMap = readableMap.getMap(key)
                                        // Each value must itself be a map and becomes its own
                                        // proxy, with its own initialized flag and lazy default
                                        // filling.
                                        hashMap.put(key, toModel(nestedMap, paramModelType.java))
                                    }

                                    return hashMap
                                }
                            }

                            resultModelType != Any::class -> {
                                when (resultModelType) {
                                    Number::class -> {
                                        val hashMap = mutableMapOf<String, Any>()

                                        val iterator = readableMap.keySetIterator()
                                        while (iterator.hasNextKey()) {
                                            val key = iterator.nextKey()
                                            val dynamic = readableMap.getDynamic(key)
                                            when (dynamic.type) {
                                                // Each entry keeps the numeric subtype Lynx reports,
                                                // so one map can mix Int, Long and Double values. A
                                                // non-numeric entry aborts the whole getter.
                                                ReadableType.Long -> hashMap.put(key, dynamic.asLong())
                                                ReadableType.Int -> hashMap.put(key, dynamic.asInt())
                                                ReadableType.Number -> hashMap.put(key, dynamic.asDouble())
                                                else -> throw IllegalInputParamException("Unsupported number type ${dynamic.type} in map")
                                            }
                                        }

                                        return hashMap
                                    }

                                    Boolean::class -> {
                                        val hashMap = mutableMapOf<String, Boolean>()

                                        val iterator = readableMap.keySetIterator()
                                        while (iterator.hasNextKey()) {
                                            val key = iterator.nextKey()
                                            hashMap.put(key, readableMap.getBoolean(key))
                                        }

                                        return hashMap
                                    }

                                    String::class -> {
                                        val hashMap = mutableMapOf<String, String>()

                                        val iterator = readableMap.keySetIterator()
                                        while (iterator.hasNextKey()) {
                                            val key = iterator.nextKey()
                                            hashMap.put(key, readableMap.getString(key))
                                        }

                                        return hashMap
                                    }

                                    else -> {
                                        throw IllegalInputParamException("Non-primitive type not allowed in primitiveClassType")
                                    }
                                }
                            }

                            else -> {
                                val hashMap = mutableMapOf<String, Any>()
                                val iterator = readableMap.keySetIterator()
                                while (iterator.hasNextKey()) {
                                    val key = iterator.nextKey()
                                    // Untyped values are wrapped as LynxDynamic so that the caller
                                    // decides how to read each entry.
                                    hashMap.put(key, LynxDynamic(readableMap.getDynamic(key)))
                                }

                                return hashMap
                            }
                        }
                    } else if (returnType == List::class.java) {
                        if (dynamic.type != ReadableType.Array) {
                            throw IllegalInputParamException("$keyName param has wrong declared type")
                        }
                        val readableArray = dataSource.getArray(keyName)
                        if (readableArray.size() == 0 && isRequired) {
                            throw IllegalInputParamException("$keyName param is missing from input")
                        }
                        val paramModelType = annotation.paramModelType
                        val resultModelType = annotation.resultModelType

                        return when {
                            paramModelType != XBaseModel.Empty::class -> when (paramModelType) {
                                else -> {
                                    val arrayList = arrayListOf<Any>()

                                    val size = readableArray.size()
                                    for (i in 0 until size) {
                                        val nestedMap = readableArray.getMap(i)
                                        // Each array element must be a map; it becomes a nested
                                        // model proxy of paramModelType.
                                        arrayList.add(toModel(nestedMap, paramModelType.java))
                                    }

                                    return arrayList
                                }
                            }

                            resultModelType != Any::class -> {
                                when (resultModelType) {
                                    Number::class -> {
                                        val arrayList = arrayListOf<Number>()

                                        val size = readableArray.size()
                                        for (i in 0 until size) {
                                            val dynamic = readableArray.getDynamic(i)
                                            when (dynamic.type) {
                                                ReadableType.Long -> arrayList.add(dynamic.asLong())
                                                ReadableType.Int -> arrayList.add(dynamic.asInt())
                                                // Elements keep their reported subtype; for example
                                                // [1, 2.5] becomes Int 1 and Double 2.5. Any
                                                // non-numeric element throws.
                                                ReadableType.Number -> arrayList.add(dynamic.asDouble())
                                                else -> throw IllegalInputParamException("Unsupported number type ${dynamic.type} in list")
                                            }
                                        }

                                        return arrayList
                                    }

                                    Boolean::class -> {
                                        val arrayList = arrayListOf<Boolean>()

                                        val size = readableArray.size()
                                        for (i in 0 until size) {
                                            arrayList.add(readableArray.getBoolean(i))
                                        }

                                        return arrayList
                                    }

                                    String::class -> {
                                        val arrayList = arrayListOf<String>()

                                        val size = readableArray.size()
                                        for (i in 0 until size) {
                                            arrayList.add(readableArray.getString(i))
                                        }

                                        return arrayList
                                    }

                                    else -> {
                                        throw IllegalInputParamException("Non-primitive type not allowed in primitiveClassType")
                                    }
                                }
                            }

                            else -> {
                                val arrayList = arrayListOf<Any>()

                                val size = readableArray.size()
                                for (i in 0 until size) {
                                    // Each element is wrapped unconverted, so mixed-type arrays
                                    // pass through intact.
                                    arrayList.add(LynxDynamic(readableArray.getDynamic(i)))
                                }

                                return arrayList
                            }
                        }
                    } else if (returnType is Class<*>) {
                        // For any other return class the value's runtime type decides. A map
                        // becomes a proxy of the return class itself, which therefore has to be an
                        // interface, because Proxy only implements interfaces. An array becomes a
                        // list of numbers and strings. Anything else yields Unit.
                        when (dynamic.type) {
                            ReadableType.Map -> {
                                val readableMap = dynamic.asMap()
                                return toModel(readableMap, returnType as Class<out XBaseModel>)
                            }

                            ReadableType.Array -> {
                                val readableArray = dynamic.asArray()

                                val list = mutableListOf<Any>()
                                for (i in 0 until readableArray.size()) {
                                    val dynamicInList = readableArray.getDynamic(i)
                                    when (dynamicInList.type) {
                                        ReadableType.Int -> list.add(dynamicInList.asInt())
                                        ReadableType.Long -> list.add(dynamicInList.asLong())
                                        ReadableType.Number -> list.add(dynamicInList.asDouble())
                                        // Unlike the typed list branches, this one also accepts
                                        // strings. Booleans, maps and nested arrays throw.
                                        ReadableType.String -> list.add(dynamicInList.asString())
                                        else -> throw IllegalInputParamException("Unsupported number type ${dynamicInList.type} in list")
                                    }
                                }

                                return list
                            }

                            else -> return Unit
                        }
                    } else {
                        return LynxDynamic(dynamic)
                    }
                } else {
                    // A key that is absent and was not given a default reads as null from the
                    // getter. This branch is not reached for required keys, because they have
                    // already thrown above.
                    return null
                }
            }
        }

        // The proxy uses the target's class loader and implements only the target interface. Every
        // method call on it goes through the handler above.
        return Proxy.newProxyInstance(
            target.classLoader,
            arrayOf<Class<*>>(target),
            handler
        ) as Any
    }

    /**
     * Outbound conversion: the plain result map is handed to LynxMapWrapper.wrap, and what it
     * returns is what the Map-to-ReadableMap converter passes on.
     */
    fun wrapParams(params: Map<String, Any>, clazz: Class<out IDLXBridgeMethod>): Any {
        return LynxMapWrapper.wrap(params)
    }

    /**
     * Returns null when params is not a ReadableMap, and an empty map when no parameter model
     * class can be resolved for the bridge method. Otherwise it returns a map holding one entry
     * per enabled getter, whether the value was present or came from a default.
     */
    fun extractParams(params: Any, clazz: Class<out IDLXBridgeMethod>): Map<String, Any>? {
        val modelClz = ModelClassResolver.resolveParamModelClass(clazz)
        return if (params is ReadableMap) {
            if (modelClz != null) {
                val result = mutableMapOf<String, Any>()

                val methods = modelClz.declaredMethods
                // Keeps only getters whose BridgeMethod annotation is enabled; unannotated and
                // disabled methods are dropped, so later code can read the annotation without a
                // null check.
                val filteredMethods = methods.mapNotNull { method ->
                    method.getAnnotation(BridgeMethod::class.java)?.let { annotation ->
                        if (!annotation.isEnabled) {
                            null
                        } else {
                            method
                        }
                    }
                }

                // Defaults go in first, so a value present in params overwrites the default under
                // the same key, while an absent key keeps it. A default does not satisfy a
                // required key, because the required check below reads params and not the result
                // map.
                fillDefaults(result, filteredMethods)

                filteredMethods.forEach { method ->
                    val annotation = method.getAnnotation(BridgeMethod::class.java)
                    val key = annotation.keyPath
                    val isRequired = annotation.isSync
                    val retClz = method.returnType
                    val isOnce = annotation.isCallbackOnce
                    // isCallbackOnce marks a getter whose values must come from an enum
                    // annotation. Number and String getters use XBridgeIntEnum and
                    // XBridgeStringEnum directly. List getters choose between them by
                    // resultModelType. The checks below apply the enum to Number and String values
                    // only.
                    val onceType = when {
                        isOnce && (retClz == Number::class.java) -> method.getAnnotation(XBridgeIntEnum::class.java)
                        isOnce && (retClz == String::class.java) -> method.getAnnotation(XBridgeStringEnum::class.java)
                        isOnce && (retClz == List::class.java) -> {
                            when (annotation.resultModelType) {
                                Number::class -> method.getAnnotation(XBridgeIntEnum::class.java)
                                String::class -> method.getAnnotation(XBridgeStringEnum::class.java)
                                else -> null
                            }
                        }
                        else -> null
                    }

                    val dynamic = params.getDynamic(key)
                    val isStringAndEmpty = retClz == String::class.java &&
                            dynamic.type == ReadableType.String &&
                            dynamic.asString().isNullOrEmpty()
                    if (isRequired && (dynamic.isNull || isStringAndEmpty)) {
                        throw IllegalInputParamException("$key param is missing from input")
                    }
                    if (!dynamic.isNull) {
                        if (retClz == Number::class.java) {
                            // The enum check runs only when Lynx reports the value as Int. For
                            // example, with option [1, 2], an input of 3 throws "param is not
                            // valid".
                            if (isOnce && (dynamic.type == ReadableType.Int)) {
                                val value = params.getInt(key)
                                val values = (onceType as XBridgeIntEnum).option
                                if (!values.contains(value)) {
                                    throw IllegalInputParamException("$key param is not valid")
                                }
                            }
                            // The stored value keeps the reported numeric subtype: Long, Int or
                            // Double. Any other type throws.
                            when (dynamic.type) {
                                ReadableType.Long -> result[key] = params.getLong(key)
                                ReadableType.Int -> result[key] = params.getInt(key)
                                ReadableType.Number -> result[key] = params.getDouble(key)
                                else -> throw IllegalInputParamException("$key param has wrong declared type")
                            }
                        } else if (retClz == String::class.java) {
                            // The enum membership test runs before the type check and only when
                            // the value is already a String. A non-string value skips it and is
                            // then rejected by the type check.
                            if (isOnce && (dynamic.type == ReadableType.String)) {
                                val value = params.getString(key)
                                val values = (onceType as XBridgeStringEnum).option
                                if (!values.contains(value)) {
                                    throw IllegalInputParamException("$key param is not valid")
                                }
                            }
                            if (dynamic.type != ReadableType.String) {
                                throw IllegalInputParamException("$key param has wrong declared type")
                            }
                            result[key] = params.getString(key)
                        } else if (retClz == Boolean::class.javaObjectType) {
                            if (dynamic.type != ReadableType.Boolean) {
                                throw IllegalInputParamException("$key param has wrong declared type")
                            }
                            result[key] = params.getBoolean(key)
                        } else if (retClz == Boolean::class.javaPrimitiveType) {
                            if (dynamic.type != ReadableType.Boolean) {
                                throw IllegalInputParamException("$key param has wrong declared type")
                            }
                            result[key] = params.getBoolean(key)
                        } else if (retClz == List::class.java) {
                            if (dynamic.type != ReadableType.Array) {
                                throw IllegalInputParamException("$key param has wrong declared type")
                            }
                            // From here the List handling mirrors toModel's, but each branch
                            // stores its list under the key instead of returning it.
                            val readableArray = params.getArray(key)
                            if (readableArray.size() == 0 && isRequired) {
                                throw IllegalInputParamException("$key param is missing from input")
                            }
                            val paramModelType = annotation.paramModelType
                            val resultModelType = annotation.resultModelType

                            when {
                                paramModelType != XBaseModel.Empty::class -> when (paramModelType) {
                                    else -> {
                                        val arrayList = arrayListOf<Any>()

                                        val size = readableArray.size()
                                        for (i in 0 until size) {
                                            val nestedMap = readableArray.getMap(i)
                                            // Each element must be a map; it is turned into a
                                            // lazily read model proxy.
                                            arrayList.add(toModel(nestedMap, paramModelType.java))
                                        }

                                        result[key] = arrayList
                                    }
                                }

                                resultModelType != Any::class -> {
                                    when (resultModelType) {
                                        Number::class -> {
                                            val arrayList = arrayListOf<Number>()

                                            val size = readableArray.size()
                                            for (i in 0 until size) {
                                                val dynamic = readableArray.getDynamic(i)
                                                when (dynamic.type) {
                                                    ReadableType.Long -> arrayList.add(dynamic.asLong())
                                                    ReadableType.Int -> arrayList.add(dynamic.asInt())
                                                    ReadableType.Number -> arrayList.add(dynamic.asDouble())
                                                    else -> throw IllegalInputParamException("Unsupported number type ${dynamic.type} in list")
                                                }
                                            }

                                            // For example, [1, 2.5] is stored as Int 1 and Double
                                            // 2.5. The first non-numeric element aborts the whole
                                            // extraction.
                                            result[key] = arrayList
                                        }

                                        Boolean::class -> {
                                            val arrayList = arrayListOf<Boolean>()

                                            val size = readableArray.size()
                                            for (i in 0 until size) {
                                                arrayList.add(readableArray.getBoolean(i))
                                            }

                                            result[key] = arrayList
                                        }

                                        String::class -> {
                                            val arrayList = arrayListOf<String>()

                                            val size = readableArray.size()
                                            for (i in 0 until size) {
                                                arrayList.add(readableArray.getString(i))
                                            }

                                            result[key] = arrayList
                                        }

                                        else -> {
                                            throw IllegalInputParamException("Non-primitive type not allowed in primitiveClassType")
                                        }
                                    }
                                }

                                else -> {
                                    val arrayList = arrayListOf<Any>()

                                    val size = readableArray.size()
                                    for (i in 0 until size) {
                                        val dynamic = readableArray.getDynamic(i)
                                        arrayList.add(LynxDynamic(dynamic))
                                    }

                                    result[key] = arrayList
                                }
                            }
                        } else if (retClz == Map::class.java) {
                            if (dynamic.type != ReadableType.Map) {
                                throw IllegalInputParamException("$key param has wrong declared type")
                            }
                            // From here the Map handling mirrors toModel's, with k for entry keys
                            // so that the outer key stays available for result.
                            val readableMap = params.getMap(key)
                            if (readableMap.size() == 0 && isRequired) {
                                throw IllegalInputParamException("$key param is missing from input")
                            }
                            val paramModelType = annotation.paramModelType
                            val resultModelType = annotation.resultModelType

                            when {
                                paramModelType != XBaseModel.Empty::class -> when (paramModelType) {
                                    else -> {
                                        val hashMap = mutableMapOf<String, Any>()

                                        val iterator = readableMap.keySetIterator()
                                        while (iterator.hasNextKey()) {
                                            val k = iterator.nextKey()
                                            val nestedMap = readableMap.getMap(k)
                                            // Each entry value must itself be a map; it becomes a
                                            // proxy of paramModelType.
                                            hashMap.put(k, toModel(nestedMap, paramModelType.java))
                                        }

                                        result[key] = hashMap
                                    }
                                }

                                resultModelType != Any::class -> {
                                    when (resultModelType) {
                                        Number::class -> {
                                            val hashMap = mutableMapOf<String, Number>()

                                            val iterator = readableMap.keySetIterator()
                                            while (iterator.hasNextKey()) {
                                                val k = iterator.nextKey()
                                                val dynamic = readableMap.getDynamic(k)
                                                when (dynamic.type) {
                                                    ReadableType.Long -> hashMap.put(k, dynamic.asLong())
                                                    ReadableType.Int -> hashMap.put(k, dynamic.asInt())
                                                    ReadableType.Number -> hashMap.put(k, dynamic.asDouble())
                                                    else -> throw IllegalInputParamException("Unsupported number type ${dynamic.type} in map")
                                                }
                                            }

                                            result[key] = hashMap
                                        }

                                        Boolean::class -> {
                                            val hashMap = mutableMapOf<String, Boolean>()

                                            val iterator = readableMap.keySetIterator()
                                            while (iterator.hasNextKey()) {
                                                val k = iterator.nextKey()
                                                hashMap.put(k, readableMap.getBoolean(k))
                                            }

                                            result[key] = hashMap
                                        }

                                        String::class -> {
                                            val hashMap = mutableMapOf<String, String>()

                                            val iterator = readableMap.keySetIterator()
                                            while (iterator.hasNextKey()) {
                                                val k = iterator.nextKey()
                                                hashMap.put(k, readableMap.getString(k))
                                            }

                                            result[key] = hashMap
                                        }

                                        else -> {
                                            throw IllegalInputParamException("Non-primitive type not allowed in primitiveClassType")
                                        }
                                    }
                                }

                                else -> {
                                    val hashMap = mutableMapOf<String, Any>()
                                    val iterator = readableMap.keySetIterator()
                                    while (iterator.hasNextKey()) {
                                        val k = iterator.nextKey()
                                        // Entries are wrapped unconverted as LynxDynamic, leaving
                                        // their interpretation to the caller.
                                        hashMap.put(k, LynxDynamic(readableMap.getDynamic(k)))
                                    }

                                    result[key] = hashMap
                                }
                            }
                        } else if (retClz == Any::class.java) {
                            // An Any-typed getter takes the raw value wrapped as LynxDynamic, with
                            // no type check.
                            result[key] = LynxDynamic(dynamic)
                        } else {
                            // Any other return type needs a non-Empty paramModelType and a Map
                            // value. The proxy is built for paramModelType, not for the getter's
                            // return class, and any failure while building it is rethrown as
                            // IllegalInputParamException carrying the original message.
                            val paramModelType = annotation.paramModelType
                            if (paramModelType == XBaseModel.Empty::class || dynamic.type != ReadableType.Map) {
                                throw IllegalInputParamException("Failed to parse type ${retClz.name}")
                            }
                            try {
                                val nestedMap = dynamic.asMap()
                                result[key] = toModel(nestedMap, paramModelType.java)
                            } catch (e: Exception) {
                                throw IllegalInputParamException("Failed to parse type ${retClz.name} with exception ${e.message}")
                            }
                        }
                    }
                }
                result
            } else {
                mutableMapOf()
            }
        } else {
            null
        }
    }

    /**
     * The default is chosen by the getter's return type. Number getters take the double, long or
     * int value by defaultType, and any other defaultType falls back to intValue. Both Boolean
     * forms take boolValue, and every other return type takes stringValue.
     */
    private fun defaultValue(method: Method, annotation: BridgeMethod): Any = when (method.returnType) {
        Number::class.java ->
            when (annotation.accessType.defaultType) {
                DefaultType.DOUBLE -> annotation.accessType.doubleValue
                DefaultType.LONG -> annotation.accessType.longValue
                DefaultType.INT -> annotation.accessType.intValue
                else -> annotation.accessType.intValue
            }
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> annotation.accessType.boolValue
        else -> annotation.accessType.stringValue
    }

    /**
     * Builds the map that toJSON and toString serialize. A null model class yields null; otherwise
     * there is one entry per enabled getter keyed by keyPath. Missing values with a default are
     * written back into a JavaOnlyMap source first.
     */
    private fun buildDefaults(
        modelClass: Class<out XBaseModel>?,
        map: Map<*, *>
    ): HashMap<String, Any?>? {
        val methodList = modelClass
            ?.declaredMethods
            ?.filter {
                it.getAnnotation(BridgeMethod::class.java)?.isEnabled == true
            }
            ?: return null

        val result = HashMap<String, Any?>()
        methodList.forEach {
            val annotation = it.getAnnotation(BridgeMethod::class.java)
            // The value is read before any default is written. For example, if "count" is absent
            // with an INT default of 0, a JavaOnlyMap source gets 0 and the re-read below also
            // gives 0, but any other map source gives null.
            val value = map[annotation.keyPath]
            if (value == null && annotation.accessType.defaultType != DefaultType.NONE) {
                val default = defaultValue(it, annotation)
                if (map is JavaOnlyMap) {
                    map.put(annotation.keyPath, default)
                }
            }

            // Plain fields, and fields whose value is null, are read again from the map so that a
            // default just written is picked up. Nested model values are rebuilt recursively: list
            // items that are maps go through buildDefaults, and other items stay as they are.
            result[annotation.keyPath] =
                if (annotation.paramModelType == XBaseModel.Empty::class || value == null) {
                    map[annotation.keyPath]
                } else if (value is List<*>) {
                    value.map { item ->
                        if (item is Map<*, *>) buildDefaults(annotation.paramModelType.java, item) else item
                    }
                } else {
                    // A value that is not a List must be a Map. Otherwise the cast throws, and the toJSON and
                    // toString callers turn that into an empty object.
                    buildDefaults(annotation.paramModelType.java, value as Map<*, *>)
                }
        }

        return result
    }

    /**
     * Writes the default for every given method whose defaultType is not NONE, overwriting any
     * existing entry under that key. It expects only annotated methods, because it reads the
     * annotation without a null check.
     */
    private fun fillDefaults(
        map: MutableMap<String, Any>,
        methods: List<Method>
    ) {
        methods.filter {
            it.getAnnotation(BridgeMethod::class.java)
                .accessType
                .defaultType != DefaultType.NONE
        }.forEach {
            val annotation = it.getAnnotation(BridgeMethod::class.java)
            val keyName = annotation.keyPath
            map[keyName] = defaultValue(it, annotation)
        }
    }

    /**
     * Registers both directions with BridgeDataConverterHolder; until this runs, the holder has no
     * converters between ReadableMap and Map for this platform.
     */
    fun registerConverters() {
        BridgeDataConverterHolder.registerConverter(
            ReadableMap::class.java,
            Map::class.java,
            { params, bridgeClass ->
                if (params is ReadableMap) {
                    var targetMap: ReadableMap = params
                    // When "data" holds a map, its contents replace the top-level map as the
                    // parameter source. A "data" of any other type is ignored, and the top-level
                    // map is used.
                    if (targetMap.hasKey("data")) {
                        // extract data
                        val dataValue = targetMap.getDynamic("data")
                        if (dataValue.type == ReadableType.Map) {
                            targetMap = targetMap.getMap("data")
                        }
                    }

                    (extractParams(
                        targetMap,
                        bridgeClass as Class<out IDLXBridgeMethod>
                    ) ?: mutableMapOf())
                } else {
                    // Non-ReadableMap input, like a null from extractParams, becomes an empty map,
                    // so the inbound converter always returns a map.
                    mutableMapOf()
                }
            }
        )

        // Outbound: casts the plain map and bridge class unchecked and delegates to wrapParams.
        BridgeDataConverterHolder.registerConverter(
            Map::class.java,
            ReadableMap::class.java,
            { params, bridgeClass ->
                wrapParams(
                    params as Map<String, Any>,
                    bridgeClass as Class<out IDLXBridgeMethod>
                )
            }
        )
    }
}
