/*
 * Turns a VanGogh XML layout into Android views, either directly from a pull parser or in two
 * steps through a VanGoghPageModel tree of VanGoghViewNode objects that can be inflated later,
 * several times over. Every element's tag name selects a BaseViewManager from a map; the manager
 * creates the view, and the view is tagged with that manager and with a ViewContextData that
 * gathers ids, class lists, section views, rules and BizInfo for one inflation. Class styles come
 * from <Style> elements, keyed by theme, and are merged with each element's inline style; event
 * attributes are routed either to the observer manager or to ViewEventParseManager. In the
 * two-step path, extractPageModelByXml must run before inflateByPageModel, and bindNormalCell
 * expects a view tree already inflated from nodes of the same shape, because it matches children
 * by index.
 */
package com.ss.android.vangogh;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.vangogh.bridge.IEventExecutor;
import com.ss.android.vangogh.bridge.ISupportCustomEventView;
import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.bridge.ViewEventParseManager;
import com.ss.android.vangogh.bridge.event.InternalEventDispatcher;
import com.ss.android.vangogh.bridge.event.ViewEventObserverManager;
import com.ss.android.vangogh.components.ComponentsEntry;
import com.ss.android.vangogh.components.ComponentsManager;
import com.ss.android.vangogh.uimanager.BaseViewManager;
import com.ss.android.vangogh.uimanager.VanGoghStyleAttrBinder;
import com.ss.android.vangogh.uimanager.VanGoghStyleAttrInterpreter;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.views.IChildListView;
import com.ss.android.vangogh.views.block.VanGoghBlockViewManager;
import com.ss.android.vangogh.views.button.VanGoghButtonViewManager;
import com.ss.android.vangogh.views.countdown.VangoghCountDownViewManager;
import com.ss.android.vangogh.views.download.VanGoghDownloadAreaManager;
import com.ss.android.vangogh.views.download.VanGoghDownloadProgressViewManager;
import com.ss.android.vangogh.views.glpanorama.VanGogh3DPanoramaViewManager;
import com.ss.android.vangogh.views.icon.VanGoghIconViewManager;
import com.ss.android.vangogh.views.image.VanGoghFrescoImageViewManager;
import com.ss.android.vangogh.views.lottie.VanGoghLottieViewManager;
import com.ss.android.vangogh.views.openurl.VanGoghOpenUrlViewManager;
import com.ss.android.vangogh.views.panorama.VanGogh2DPanoramaViewManager;
import com.ss.android.vangogh.views.rate.VanGoghRatingViewManager;
import com.ss.android.vangogh.views.recyclerview.VanGoghHoriRecyclerViewManager;
import com.ss.android.vangogh.views.recyclerview.VanGoghRecyclerViewManager;
import com.ss.android.vangogh.views.richtext.VanGoghRichTextViewManager;
import com.ss.android.vangogh.views.scrollview.VanGoghHoriScrollViewManager;
import com.ss.android.vangogh.views.scrollview.VanGoghScrollViewManager;
import com.ss.android.vangogh.views.slider.VanGoghPageControllerViewManager;
import com.ss.android.vangogh.views.slider.VanGoghSliderViewManager;
import com.ss.android.vangogh.views.slider.VanGoghViewPagerManager;
import com.ss.android.vangogh.views.text.VanGoghTextViewManager;
import com.ss.android.vangogh.views.timer.VanGoghTimerViewManager;
import com.ss.android.vangogh.views.video.IVangoghVideoInitService;
import com.ss.android.vangogh.views.video.VanGoghVideoViewManager;
import com.ss.android.vangogh.views.video.VideoView;
import com.ss.android.vangogh.views.view.VanGoghViewManager;
import com.ss.android.vangogh.views.view.VanGoghVirtualViewManager;
import com.ss.android.vangogh.views.webview.VanGoghWebViewManager;
import com.ss.android.vangogh.yoga.TTVirtualYogaLayout;
import com.ss.android.vangogh.yoga.TTYogaLayout;
import com.ss.android.vangogh.yoga.YogaLayoutParamsInterpreter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Built only through Builder, because the constructor is package-private. BizInfo is the type
 * produced by the supplied IBizInfoParser and stored on each ViewContextData.
 */
public class VanGoghLayoutInflater<BizInfo, Data> {

    private static final String TAG = "VanGoghLayoutInflater";
    private static final String TAG_VANGOGH = "VanGogh";
    private static final String TAG_VIRTUAL_VIEW = "VirtualView";
    private static final String TAG_BIZINFO = "BizInfo";
    private static final String TAG_PAGE = "Page";
    private static final String TAG_STYLE = "Style";
    private static final String TAG_VIEW = "View";
    private static final String ATTR_ID = "id";
    private static final String ATTR_CLASS = "class";
    private static final String ATTR_TEMPLATE = "template";
    private static final String ATTR_STYLE = "style";
    /**
     * Themes are visited in array order when class styles are merged in addExtraStyleAttrs. An
     * empty array supplied through the Builder is replaced there with this single default on first
     * use.
     */
    private String[] mThemes = new String[] {"default"};

    /**
     * Keyed by BaseViewManager.getTagName(). A later registration under the same tag replaces an
     * earlier one, and getViewManagerByName may add a LottieView entry lazily after construction.
     */
    private final Map<String, BaseViewManager> mViewManagerMap;

    private IBizInfoParser<BizInfo> mBizInfoParser;
    private final ILayoutParamsInterpreter mLayoutParamsInterpreter;
    private IDefaultLayoutSize mDefaultSize;
    private IVersionChecker mVersionChecker;

    /**
     * Tags whose element body is read as plain text content by parseDefaultContent, which makes
     * such elements leaves that never get child elements inflated.
     */
    private List<String> mVanGoghDefaultViewTags = new ArrayList<>();

    /**
     * Used when a view is first created in createViewFromTag, while mStyleAttributeBinder is used
     * when an existing view is rebound in bindViewAttributes. Both calls are made under
     * synchronized(this), so one instance can be shared across threads.
     */
    private final IStyleAttributeInterpreter mStyleAttributeInterpreter;
    private final IStyleAttributeInterpreter mStyleAttributeBinder;
    private IEventExecutor<BizInfo> mEventExecutor;

    private IVangoghVideoInitService mVideoInitService;

    private ViewEventObserverManager mViewEventObserverManager;

    /**
     * Default managers are registered before the Builder's extra managers, so an extra manager
     * whose tag matches a built-in one replaces it.
     */
    VanGoghLayoutInflater(Builder<BizInfo, Data> builder) {
        mVanGoghDefaultViewTags.add("Text");
        mVanGoghDefaultViewTags.add("RichText");
        // 存放View标签Tag与VanGoghViewManager的映射
        mViewManagerMap = new HashMap<>();
        initDefaultDataBinders();

        initDefaultViewManagers();
        if (builder.mViewManagers != null) {
            for (BaseViewManager viewManager :
                    builder.mViewManagers) {
                registerViewManager(viewManager);
            }
        }

        // Must be assigned before the ViewEventObserverManager is constructed at the end of this
        // constructor, which receives it. The Builder always holds a dispatcher instance, so this
        // is non-null unless a subclass changes that.
        mEventExecutor = builder.mEventExecutor;

        mStyleAttributeInterpreter = new VanGoghStyleAttrInterpreter();
        mStyleAttributeBinder = new VanGoghStyleAttrBinder();
        mLayoutParamsInterpreter = new YogaLayoutParamsInterpreter();
        mDefaultSize = builder.mDefaultSize;
        // Without a Builder size, root views are laid out with the vertical default.
        if (mDefaultSize == null) {
            // 为空默认取垂直流式布局数据
            mDefaultSize = IDefaultLayoutSize.VERTICAL_DEFAULT_SIZE;
        }
        mBizInfoParser = builder.mBizInfoParser;

        mVersionChecker = builder.mVersionChecker;

        // A null theme list keeps {"default"}; a non-null one replaces it outright, so "default"
        // is only used if the caller lists it.
        if (builder.mThemes != null) {
            mThemes = builder.mThemes;
        }

        mVideoInitService = builder.mVideoInitService;

        // The impression rectangle may be null when the Builder never set one; it is passed
        // through unchanged.
        mViewEventObserverManager = new ViewEventObserverManager(mEventExecutor, builder.mImpressionRect);
    }

    private void initDefaultViewManagers() {
        registerViewManager(new VanGoghViewManager());
        registerViewManager(new VanGoghButtonViewManager());
        registerViewManager(new VanGoghVirtualViewManager());
        registerViewManager(new VanGoghBlockViewManager());
        registerViewManager(new VanGoghTextViewManager());
        registerViewManager(new VanGoghFrescoImageViewManager());
        registerViewManager(new VanGoghScrollViewManager());
        registerViewManager(new VanGogh2DPanoramaViewManager());
        registerViewManager(new VanGogh3DPanoramaViewManager());
        registerViewManager(new VanGoghWebViewManager());
        registerViewManager(new VanGoghHoriScrollViewManager());
        registerViewManager(new VanGoghSliderViewManager());
        registerViewManager(new VanGoghRecyclerViewManager());
        registerViewManager(new VanGoghHoriRecyclerViewManager());
        registerViewManager(new VanGoghTimerViewManager());
        registerViewManager(new VanGoghViewPagerManager());
        registerViewManager(new VanGoghPageControllerViewManager());
        registerViewManager(new VanGoghDownloadProgressViewManager());
        registerViewManager(new VanGoghVideoViewManager());
        registerViewManager(new VanGoghOpenUrlViewManager());
        registerViewManager(new VanGoghDownloadAreaManager());
        registerViewManager(new VangoghCountDownViewManager());
        registerViewManager(new VanGoghIconViewManager());
        registerViewManager(new VanGoghRatingViewManager());
        registerViewManager(new VanGoghRichTextViewManager());
    }

    /**
     * Null managers are ignored; for duplicate tags the last registration wins.
     */
    private void registerViewManager(BaseViewManager viewManager) {
        if (viewManager != null) {
            String tagName = viewManager.getTagName();
            mViewManagerMap.put(tagName, viewManager);
        }
    }

    /**
     * Plain map lookup. Unlike getViewManagerByName, it neither creates the LottieView manager on
     * demand nor hands the video init service to the video manager.
     */
    @Nullable
    public BaseViewManager getViewManagerByTag(String pageType) {
        return mViewManagerMap.get(pageType);
    }

    public View inflateByXml(Context context, Reader xmlSource, ComponentsEntry componentsEntry) {
        // A null entry is replaced by a fresh one from ComponentsManager, so the Page check in the
        // private overload always has an entry to test against.
        if (null == componentsEntry) {
            componentsEntry = ComponentsManager.createEntry();
        }

        // 初始化解析器
        final XmlPullParser parser = Xml.newPullParser();
        try {
            // 设置需要解析的xml数据
            parser.setInput(xmlSource);
            // Parse errors that occur after setInput are caught and reported inside the private
            // overload; this catch only sees errors from setInput itself. If the error handler
            // returns instead of throwing, null is returned.
            return inflateByXml(context, parser, componentsEntry);
        } catch (XmlPullParserException e) {
            // Xml解析异常
            VanGoghErrorHandler.safeThrowRuntimeException(e, "解析布局文件错误！");
        }

        return null;
    }

    public View inflateByXml(Context context, Reader xmlSource) {
        return inflateByXml(context, xmlSource, null);
    }

    public View inflateByXml(Context context, String xmlStr) {
        return inflateByXml(context, xmlStr, null);
    }

    public View inflateByXml(Context context, String xmlStr, ComponentsEntry entry) {
        if (null == entry) {
            entry = ComponentsManager.createEntry();
        }
        // getBytes() uses the platform default charset, which on Android is UTF-8, matching the
        // UTF-8 that the stream overload declares to the parser.
        InputStream inputStream = new ByteArrayInputStream(xmlStr.getBytes());
        return inflateByXml(context, inputStream, entry);
    }

    public View inflateByXml(Context context, InputStream xmlStream) {
        return inflateByXml(context, xmlStream, null);
    }

    /**
     * Same flow as the Reader overload, but the stream is decoded explicitly as UTF-8 rather than
     * relying on the parser to detect the encoding.
     */
    public View inflateByXml(Context context, InputStream xmlStream, ComponentsEntry componentsEntry) {
        if (null == componentsEntry) {
            componentsEntry = ComponentsManager.createEntry();
        }
        // 初始化解析器
        final XmlPullParser parser = Xml.newPullParser();

        try {
            // 设置需要解析的xml数据,此处指定了utf-8解析
            parser.setInput(xmlStream, "UTF-8");

            return inflateByXml(context, parser, componentsEntry);
        } catch (XmlPullParserException e) {
            // Xml解析异常
            VanGoghErrorHandler.safeThrowRuntimeException(e, "解析布局文件错误！");
        }

        return null;
    }

    /**
     * 基于XML来构建对应的View树
     * 核心流程
     * 1.找到Page标签下的第一个节点，获取其标签名对应的ViewManager
     * 2.存在对应ViewManager的时候，调用createViewInstance()创建对应的Android View对象实例
     * 3.调用rInflateChildrenByXml()遍历子元素，并基于子元素的标签名在映射关系中找到对应的ViewManager
     * 4.最终解析完成view树
     *
     * @param context 上下文对象
     * @param parser  xml解析器
     * @return 返回xml树对应的Android View，失败时返回null
     */
    private View inflateByXml(Context context, @NonNull XmlPullParser parser, @NonNull ComponentsEntry componentsEntry) {
        View rootView = null;
        try {
            // One ViewContextData per inflation: every view created below is tagged with it and
            // registers its id and classes into it, so ids are scoped to this page.
            ViewContextData contextData = new ViewContextData();
            // Reads attributes through the parser, so it always reflects whatever start tag the
            // parser is currently on; each extract call must therefore run before the parser moves
            // past that tag.
            XmlAttributes xmlAttrs = new XmlPullAttributes(parser);
            int eventType = parser.next();
            String tagName = parser.getName();
            // 文档结束后退出，不论找到找不到Page标签
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // For the root VanGogh tag, the Android-specific version attribute takes
                // precedence. For example, compatible-sdk="1.0" with -android-compatible-sdk="2.0"
                // checks "2.0"; if both are empty no check runs, and a failed check returns null
                // without reporting an error.
                if (eventType == XmlPullParser.START_TAG && TAG_VANGOGH.equals(tagName)) {
                    if (mVersionChecker != null) {
                        String compatVersion = xmlAttrs.getAttributeValue(null, "compatible-sdk");
                        String androidCompatVersion = xmlAttrs.getAttributeValue(null, "-android-compatible-sdk");
                        if (!TextUtils.isEmpty(androidCompatVersion)) {
                            compatVersion = androidCompatVersion;
                        }
                        if (!TextUtils.isEmpty(compatVersion) && !mVersionChecker.checkVersion(compatVersion)) {
                            // 版本检测失败，终止Xml解析
                            return null;
                        }
                    }

                    eventType = parser.next();
                    tagName = parser.getName();
                } else if (eventType == XmlPullParser.START_TAG && TAG_STYLE.equals(tagName)) {
                    // 处理Style标签，Style标签用于存放CSS样式代码
                    extractStyleFromXml(contextData, xmlAttrs, parser);
                    eventType = parser.next();
                    tagName = parser.getName();
                } else if (eventType == XmlPullParser.START_TAG && TAG_BIZINFO.equals(tagName)) {
                    // BizInfo是由IBizInfoParser的实现者来自行约定的，默认为空，并不强制要求一定存在
                    if (mBizInfoParser != null) {
                        if (TAG_BIZINFO.equals(tagName)) {
                            // All BizInfo attributes are collected into a map and converted by the
                            // caller's parser; without a parser the element is passed over and
                            // contextData keeps no BizInfo.
                            Map<String, String> bizAttrs = IBizInfoParser.BizInfoParser.parseAttributesMap(xmlAttrs);
                            BizInfo bizInfo = mBizInfoParser.parseBizInfo(bizAttrs);

                            contextData.setBizInfo(bizInfo);
                        } else {
                            VanGoghErrorHandler.safeThrowRuntimeException(new InflateException("未找到Biz入口！"));
                        }
                    }
                    eventType = parser.next();
                    tagName = parser.getName();
                } else if (eventType == XmlPullParser.START_TAG && TAG_PAGE.equals(tagName)) {
                    // A Page that is not enabled for this components entry is stepped past. The
                    // scan then continues through its content, whose tags fall into the final else
                    // branch, until another Page start tag or the end of the document.
                    if (!ComponentsManager.isComponentsEnable(componentsEntry, xmlAttrs)) {
                        eventType = parser.next();
                        tagName = parser.getName();
                        continue;
                    }

                    eventType = parser.next();
                    tagName = parser.getName();
                    // 跳到Page标签之后的第一个START_TAG
                    while (eventType != XmlPullParser.START_TAG
                            && eventType != XmlPullParser.END_DOCUMENT) {
                        eventType = parser.next();
                        tagName = parser.getName();
                    }
                    // 第一个节点可能为<Context>特殊标签
                    BaseContextData baseContextData = null;
                    // A <Context> element directly inside the Page supplies section data for the
                    // root view only; the parser then advances to the next start tag, which is
                    // taken as the root element.
                    if (tagName.equals("Context")) {
                        // 存在<Context>特殊标签的时候解析标签为对应的ContextData数据
                        baseContextData = extractContextDataFromXml(xmlAttrs);
                        // 跳到<Context>之后的下一个START_TAG
                        eventType = parser.next();
                        tagName = parser.getName();
                        while (eventType != XmlPullParser.START_TAG
                                && eventType != XmlPullParser.END_DOCUMENT) {
                            eventType = parser.next();
                            tagName = parser.getName();
                        }
                    }

                    // ViewAttributes come from a pool: obtain() here is paired with recycle() once
                    // layout params are applied, and the object must not be read after recycle().
                    ViewAttributes viewAttrs = ViewAttributes.obtain();
                    // Attributes must be read before parseDefaultContent, because for text tags
                    // that call moves the parser to the end tag.
                    extractViewAttrsFromXml(viewAttrs, contextData, xmlAttrs);
                    // True only for Text and RichText. Their body has already been consumed, so
                    // the child recursion below is skipped for them.
                    boolean isLeaf = parseDefaultContent(viewAttrs, tagName, parser);

                    BaseViewManager viewManager = getViewManagerByName(tagName);
                    if (viewManager != null) {
                        // 创建View实例对象
                        rootView = createViewFromTag(context, viewManager, viewAttrs, contextData);
                        // 设置根View
                        contextData.setRootVanGoghView(rootView);
                        // The root joins the section list only when a <Context> preceded it; the
                        // section data is then reachable from the view tag, and the root's id is
                        // registered in that section as well as in contextData.
                        if (baseContextData != null) {
                            contextData.addSectionView(rootView);

                            rootView.setTag(R.id.section_context, baseContextData);
                            if (!TextUtils.isEmpty(viewAttrs.id)) {
                                baseContextData.putViewId(viewAttrs.id, rootView);
                            }
                        }
                        // A list-style root does not get child views inflated here. Its children
                        // are parsed into VanGoghViewNode objects and handed, together with this
                        // inflater and the root's manager, to the view itself.
                        if (isChlidListView(rootView)) {
                            List<VanGoghViewNode> result = new LinkedList<>();

                            rExtractChildrenByXml(parser, result, contextData, xmlAttrs);
                            ((IChildListView) rootView).setData(this, result, viewManager);
                            // 设置子元素流式布局属性
                            mLayoutParamsInterpreter.applyLayoutParams(mDefaultSize, rootView, viewAttrs.styleAttrs);
                            viewAttrs.recycle();
                        } else {
                            // 设置子元素流式布局属性
                            mLayoutParamsInterpreter.applyLayoutParams(mDefaultSize, rootView, viewAttrs.styleAttrs);
                            viewAttrs.recycle();
                            // 基于Xml递归构建视图树
                            if (!isLeaf) {
                                rInflateChildrenByXml(
                                        context, parser, rootView, viewManager, xmlAttrs, contextData,
                                        new InflateConfig(true, false));
                            }
                        }
                    } else {
                        // 根ViewManager对象存在为空的情况下，直接抛出异常
                        throw new InflateException("未找到根节点对应的ViewManager：" + tagName);
                    }

                    // Only the first enabled Page is inflated; the rest of the document is not
                    // read.
                    break;
                } else {
                    eventType = parser.next();
                    tagName = parser.getName();
                }
            }

            // Reached when no enabled Page exists. The exception goes to the catch below, so the
            // caller receives null if the error handler does not rethrow.
            if (rootView == null) {
                throw new InflateException("未找到Page入口！");
            }

            return rootView;
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "Xml解析错误！");
        }

        return null;
    }

    /**
     * Options passed down the recursion: useVirtualLayout lets a plain View tag under a Yoga
     * parent become a VirtualView, and forceValidateTag makes an unknown tag abort instead of
     * being skipped.
     */
    private static class InflateConfig {
        boolean useVirtualLayout;
        boolean forceValidateTag;

        InflateConfig(boolean useVirtualLayout, boolean forceValidateTag) {
            this.useVirtualLayout = useVirtualLayout;
            this.forceValidateTag = forceValidateTag;
        }
    }

    /**
     * Inflates every element between the parent's start and end tags and adds the results to
     * parentView, which must be a ViewGroup or the cast below throws.
     */
    private void rInflateChildrenByXml(
            @NonNull Context context, @NonNull XmlPullParser parser,
            @NonNull View parentView, BaseViewManager parentViewManager,
            @NonNull XmlAttributes xmlAttrs,
            @NonNull ViewContextData contextData, @NonNull InflateConfig inflateConfig) throws IOException, XmlPullParserException {

        // 记录开始解析前标签的层级
        final int outerDepth = parser.getDepth();
        /* 遇到当前元素的end tag 就结束记录,这里end tag指的是对应于当前标签的end tag */
        int type;
        // Section data from a <Context> element applies only to the next sibling element and is
        // cleared after that element is handled. Without a <Context>, each child instead takes the
        // section data stored on its parent view.
        BaseContextData baseContextData = null;
        while ((type = parser.next()) != XmlPullParser.END_TAG
                || parser.getDepth() > outerDepth) {
            if (type == XmlPullParser.END_DOCUMENT) {
                return;
            }
            /* 跳过end tag与text */
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String tagName = parser.getName();
            // The Context element's own end tag is deeper than outerDepth, so the loop just skips
            // it on a later iteration.
            if (tagName.equals("Context")) {
                baseContextData = extractContextDataFromXml(xmlAttrs);
                continue;
            }
            ViewAttributes viewAttrs = ViewAttributes.obtain();
            extractViewAttrsFromXml(viewAttrs, contextData, xmlAttrs);
            boolean isLeaf = parseDefaultContent(viewAttrs, tagName, parser);
            if (TAG_VIEW.equals(tagName)) {
                // A View tag becomes a VirtualView only when the parent is a Yoga layout, the
                // config allows it and the attributes themselves permit it.
                boolean isVirtualChild = (parentView instanceof TTYogaLayout) || (parentView instanceof TTVirtualYogaLayout);
                if (isVirtualChild && inflateConfig.useVirtualLayout && viewAttrs.canUseVirtualLayout()) {
                    tagName = TAG_VIRTUAL_VIEW;
                }
            }
            BaseViewManager viewManager = getViewManagerByName(tagName);
            boolean isHit = (viewManager != null);
            // The missing manager is reported first. Then either the whole inflation aborts when
            // validation is forced, or the element's subtree is skipped so that its children are
            // not mistaken for children of parentView.
            if (!isHit) {
                VanGoghErrorHandler.safeThrowRuntimeException(
                        new InflateException("未找到该标签对应的ViewManager：" + tagName));

                if (inflateConfig.forceValidateTag) {
                    throw new InflateException("强制校验标签失败，未找到对应的ViewManager：" + tagName);
                } else {
                    // Text and RichText bodies were already consumed by parseDefaultContent, so
                    // skipping again would eat the following sibling content.
                    if (!isLeaf) {
                        skipElement(parser);
                    }
                    continue;
                }
            }
            // 创建View实例对象
            View childView = createViewFromTag(context, viewManager, viewAttrs, contextData);

            // Only a view preceded by <Context> is added to the section list; a view that inherits
            // its parent's section data is tagged with it and has its id registered, but is not
            // added as a new section.
            if (baseContextData != null) {
                contextData.addSectionView(childView);
            } else {
                // The parent's section tag is read only when no <Context> preceded this element.
                Object tag = parentView.getTag(R.id.section_context);
                if (tag != null) {
                    baseContextData = (BaseContextData)tag;
                }
            }

            if (baseContextData != null) {
                childView.setTag(R.id.section_context, baseContextData);
                if (!TextUtils.isEmpty(viewAttrs.id)) {
                    baseContextData.putViewId(viewAttrs.id, childView);
                }

                // Cleared so the next sibling neither reuses this <Context> nor keeps section data
                // inherited from the parent tag; the next child re-reads the parent tag.
                baseContextData = null;
            }

            // List-style children get their subtree as parsed nodes instead of inflated views,
            // just as at the root.
            if (isChlidListView(childView)) {
                ViewGroup target = (ViewGroup) parentView;
                List<VanGoghViewNode> result = new LinkedList<>();

                rExtractChildrenByXml(parser, result, contextData, xmlAttrs);
                ((IChildListView) childView).setData(this, result, viewManager);
                // The parent's manager is passed as the layout size; BaseViewManager is usable as
                // an IDefaultLayoutSize, as the model path's calls require.
                ViewGroup.LayoutParams layoutParams = mLayoutParamsInterpreter.generateLayoutParams(parentViewManager, childView, viewAttrs.styleAttrs);
                viewAttrs.recycle();
                // A Yoga child under a non-Yoga parent would otherwise never receive its own
                // layout params.
                if ((childView instanceof TTYogaLayout) && !((target instanceof TTYogaLayout) || (target instanceof TTVirtualYogaLayout))) {
                    // 父布局不是Yoga布局时，需要主动applyLayoutParams
                    ((TTYogaLayout) childView).applyLayoutParams(layoutParams);
                }
                target.addView(childView, layoutParams);
            } else {
                ViewGroup target = (ViewGroup) parentView;
                ViewGroup.LayoutParams layoutParams = mLayoutParamsInterpreter.generateLayoutParams(parentViewManager, childView, viewAttrs.styleAttrs);
                viewAttrs.recycle();
                // 递归创建View节点树
                if (!isLeaf) {
                    rInflateChildrenByXml(
                            context, parser, childView, viewManager, xmlAttrs,
                            contextData, inflateConfig);
                }
                if ((childView instanceof TTYogaLayout) && !
                        ((target instanceof TTYogaLayout) || (target instanceof TTVirtualYogaLayout))) {
                    // 父布局不是Yoga布局时，需要主动applyLayoutParams
                    ((TTYogaLayout) childView).applyLayoutParams(layoutParams);
                }
                target.addView(childView, layoutParams);
            }
        }
    }

    private View createViewFromTag(Context context, @NonNull BaseViewManager viewManager, @NonNull ViewAttributes viewAttrs, @NonNull ViewContextData contextData) {
        return createViewFromTag(context, viewManager, viewAttrs, contextData, true);
    }

    /**
     * Consumes everything up to and including the end tag that matches the current start tag,
     * using the same depth rule as the inflate loops, and stops early at end of document.
     */
    private void skipElement(@NonNull XmlPullParser parser) throws IOException, XmlPullParserException {
        final int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG
                || parser.getDepth() > depth) {
            if (type == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
    }

    /**
     * Steps run in a fixed order: create the view, tag it with its manager, register its id, tag
     * it with contextData, register its classes, and then, when bind is true, apply styles and
     * events. With bind false, both styles and events are left out, which inflateCellByModel uses
     * when bindEvent is false.
     */
    private View createViewFromTag(Context context, @NonNull BaseViewManager viewManager, @NonNull ViewAttributes viewAttrs, @NonNull ViewContextData contextData, boolean bind) {
        View view = viewManager.createViewInstance(context);
        view.setTag(R.id.view_manager, viewManager);
        if (!TextUtils.isEmpty(viewAttrs.id)) {
            contextData.putViewId(viewAttrs.id, view);
        }
        view.setTag(R.id.context_data, contextData);
        contextData.putViewClass(viewAttrs.classNames, view);
        if (bind) {
            // The style interpreter is shared by every inflation on this instance, so calls are
            // serialized on the inflater.
            synchronized (this) {
                // 绑定View属性值
                mStyleAttributeInterpreter.applyStyleAttributes(viewManager, view, viewAttrs.styleAttrs);
            }
            // 绑定事件
            bindEvent(view, viewAttrs);
        }
        return view;
    }

    /**
     * Depth-first, pre-order search that returns the first VideoView found; a VideoView that is
     * also a ViewGroup is returned itself without searching its children.
     */
    @Nullable
    public VideoView getVideoView(View rootView) {
        if (rootView == null) {
            return null;
        }
        // 判断传进来这个view是不是VideoView
        // 如果是VideoView则把这个强转为VideoView返回
        // 如果不是VideoView判断这个view是不是个ViewGroup
        // 如果是ViewGroup则继续遍历里面的子View看有没有VideoView
        // 不是VideoView也不是ViewGroup返回NULL
        if (rootView instanceof VideoView) {
            return (VideoView) rootView;
        } else if (rootView instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) rootView;
            for (int i = 0; i < parentView.getChildCount(); i++) {
                VideoView video = getVideoView(parentView.getChildAt(i));
                if (video != null) {
                    return video;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    // 全部解析成VanGoghPageModel，然后根据VanGoghPageModel来构建View树
    public VanGoghPageModel extractPageModelByXml(String xml) throws Exception {
        // Encoded with the platform default charset, UTF-8 on Android, before being parsed as
        // UTF-8.
        InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        return extractPageModelByXml(inputStream);
    }

    /**
     * Unlike inflateByXml, the error is rethrown after being reported, so callers always see the
     * failure.
     */
    private VanGoghPageModel extractPageModelByXml(InputStream xmlStream) throws Exception {
        // 初始化解析器
        final XmlPullParser parser = Xml.newPullParser();

        try {
            // 设置需要解析的xml数据,此处指定了utf-8解析
            parser.setInput(xmlStream, "UTF-8");

            return extractPageModelByXml(parser);
        } catch (XmlPullParserException e) {
            // Xml解析异常
            VanGoghErrorHandler.safeThrowRuntimeException(e, "解析布局文件错误！");
            throw e;
        }
    }

    // 全部解析成VanGoghPageModel，然后根据VanGoghPageModel来构建View树
    public VanGoghPageModel extractPageModelByXml(Reader xmlSource) throws Exception {
        // 初始化解析器
        final XmlPullParser parser = Xml.newPullParser();

        try {
            // 设置需要解析的xml数据
            parser.setInput(xmlSource);
            return extractPageModelByXml(parser);
        } catch (XmlPullParserException e) {
            // Xml解析异常
            VanGoghErrorHandler.safeThrowRuntimeException(e, "解析布局文件错误！");
            throw e;
        }
    }

    /**
     * Builds the page model without creating views. BizInfo is kept as the raw attribute map, and
     * every Page is parsed and stored under its own ComponentsEntry. Class styles are not merged
     * at this stage, because the model is the CSS helper; they are merged at inflate time.
     */
    private VanGoghPageModel extractPageModelByXml(@NonNull XmlPullParser parser) throws Exception {
        try {
            XmlAttributes xmlAttrs = new XmlPullAttributes(parser);
            // 最后会返回该结果
            VanGoghPageModel pageModel = new VanGoghPageModel();
            int eventType = parser.next();
            String tagName = parser.getName();
            // 文档结束后退出，不论找到找不到Page标签
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Same version rule as inflateByXml: the Android attribute wins, and a failed
                // check returns null.
                if (eventType == XmlPullParser.START_TAG && TAG_VANGOGH.equals(tagName)) {
                    if (mVersionChecker != null) {
                        String compatVersion = xmlAttrs.getAttributeValue(null, "compatible-sdk");
                        String androidCompatVersion = xmlAttrs.getAttributeValue(null, "-android-compatible-sdk");
                        if (!TextUtils.isEmpty(androidCompatVersion)) {
                            compatVersion = androidCompatVersion;
                        }
                        if (!TextUtils.isEmpty(compatVersion) && !mVersionChecker.checkVersion(compatVersion)) {
                            // 版本检测失败，终止Xml解析
                            return null;
                        }
                    }

                    eventType = parser.next();
                    tagName = parser.getName();
                    continue;
                } else if (eventType == XmlPullParser.START_TAG && TAG_BIZINFO.equals(tagName)) {
                    // BizInfo是由IBizInfoParser的实现者来自行约定的，默认为空，并不强制要求一定存在
                    if (mBizInfoParser != null) {
                        if (TAG_BIZINFO.equals(tagName)) {
                            Map<String, String> bizAttrs = IBizInfoParser.BizInfoParser.parseAttributesMap(xmlAttrs);
                            // 由于pageModel在后面还要根据mBizInfoParser去转换，所以此处无需转换了
                            pageModel.bizInfo = bizAttrs;
                        } else {
                            VanGoghErrorHandler.safeThrowRuntimeException(new InflateException("未找到Biz入口！"));
                        }
                    }
                    eventType = parser.next();
                    tagName = parser.getName();
                    continue;
                } else if (eventType == XmlPullParser.START_TAG && TAG_STYLE.equals(tagName)) {
                    // 处理Style标签，Style标签用于存放CSS样式代码
                    extractStyleFromXml(pageModel, xmlAttrs, parser);
                    eventType = parser.next();
                    tagName = parser.getName();
                }

                if (eventType == XmlPullParser.START_TAG && TAG_PAGE.equals(tagName)) {
                    // 解析page_components
                    ComponentsEntry componentsEntry = ComponentsManager.parseComponentsInfo(xmlAttrs);
                    eventType = parser.next();
                    tagName = parser.getName();
                    // 跳到Page标签之后的第一个START_TAG
                    while (eventType != XmlPullParser.START_TAG
                            && eventType != XmlPullParser.END_DOCUMENT) {
                        eventType = parser.next();
                        tagName = parser.getName();
                    }

                    BaseContextData baseContextData = null;
                    if (tagName.equals("Context")) {
                        // 存在<Context>特殊标签的时候解析标签为对应的ContextData数据
                        baseContextData = extractContextDataFromXml(xmlAttrs);
                        // 跳到<Context>之后的下一个START_TAG
                        eventType = parser.next();
                        tagName = parser.getName();
                        while (eventType != XmlPullParser.START_TAG
                                && eventType != XmlPullParser.END_DOCUMENT) {
                            eventType = parser.next();
                            tagName = parser.getName();
                        }
                    }

                    ViewAttributes viewAttrs = ViewAttributes.obtain();
                    extractViewAttrsFromXml(viewAttrs, pageModel, xmlAttrs);
                    boolean isLeaf = parseDefaultContent(viewAttrs, tagName, parser);

                    VanGoghViewNode rootNode = new VanGoghViewNode(tagName, viewAttrs);
                    rootNode.setSectionContextData(baseContextData);
                    pageModel.setViewNode(componentsEntry, rootNode);

                    // 基于Xml递归构建视图树
                    if (!isLeaf) {
                        // For a leaf root, the parser is already on its end tag, so only non-leaf
                        // roots are walked.
                        rExtractChildrenByXml(parser, rootNode, pageModel, xmlAttrs);
                    }
                    // Parsing continues after a Page's subtree, so later Style and Page elements
                    // are also read.
                    eventType = parser.next();
                    tagName = parser.getName();
                } else {
                    eventType = parser.next();
                    tagName = parser.getName();
                }
            }

            // At least one Page must have been stored; otherwise this throws, is reported by the
            // catch and is rethrown to the caller.
            if (pageModel.getViewNodeComponents() == null) {
                throw new InflateException("未找到Page入口！");
            }

            return pageModel;
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "Xml解析错误！");
            throw e;
        }
    }

    /**
     * Collects the direct child elements of the current element into a flat list, each with its
     * own nested subtree, for list-style views. A <Context> element gives its section data to the
     * next sibling node only; there is no parent node to inherit from here.
     */
    private void rExtractChildrenByXml(@NonNull XmlPullParser parser,
                                                          @NonNull List<VanGoghViewNode> container,
                                                          IVanGoghCssHelper cssHelper, @NonNull XmlAttributes xmlAttrs) throws IOException, XmlPullParserException {

        // 记录开始解析前标签的层级
        final int outerDepth = parser.getDepth();
        /* 遇到当前元素的end tag 就结束记录,这里end tag指的是对应于当前标签的end tag */
        int type;
        BaseContextData baseContextData = null;
        while ((type = parser.next()) != XmlPullParser.END_TAG
                || parser.getDepth() > outerDepth) {
            if (type == XmlPullParser.END_DOCUMENT) {
                return;
            }
            /* 跳过end tag与text */
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String tagName = parser.getName();
            if (tagName.equals("Context")) {
                baseContextData = extractContextDataFromXml(xmlAttrs);
                continue;
            }

            ViewAttributes viewAttrs = ViewAttributes.obtain();
            // The CSS helper decides merging: when it is a ViewContextData, class styles are
            // merged now; when it is a VanGoghPageModel, merging waits until inflation.
            extractViewAttrsFromXml(viewAttrs, cssHelper, xmlAttrs);
            boolean isLeaf = parseDefaultContent(viewAttrs, tagName, parser);

            VanGoghViewNode node = new VanGoghViewNode(tagName, viewAttrs);

            if (baseContextData != null) {
                node.setSectionContextData(baseContextData);
                baseContextData = null;
            }

            // 基于Xml递归构建视图树
            if (!isLeaf) {
                rExtractChildrenByXml(parser, node, cssHelper, xmlAttrs);
            }

            container.add(node);
        }
    }

    /**
     * Same walk as the list variant, but it appends to parentNode and, when no <Context> precedes
     * an element, the child inherits the parent node's section data.
     */
    private void rExtractChildrenByXml(@NonNull XmlPullParser parser,
                                       @NonNull VanGoghViewNode parentNode, IVanGoghCssHelper cssHelper, @NonNull XmlAttributes xmlAttrs) throws IOException, XmlPullParserException {

        // 记录开始解析前标签的层级
        final int outerDepth = parser.getDepth();
        /* 遇到当前元素的end tag 就结束记录,这里end tag指的是对应于当前标签的end tag */
        int type;
        BaseContextData baseContextData = null;
        while ((type = parser.next()) != XmlPullParser.END_TAG
                || parser.getDepth() > outerDepth) {
            if (type == XmlPullParser.END_DOCUMENT) {
                return;
            }
            /* 跳过end tag与text */
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String tagName = parser.getName();
            if (tagName.equals("Context")) {
                baseContextData = extractContextDataFromXml(xmlAttrs);
                continue;
            }

            ViewAttributes viewAttrs = ViewAttributes.obtain();
            extractViewAttrsFromXml(viewAttrs, cssHelper, xmlAttrs);
            boolean isLeaf = parseDefaultContent(viewAttrs, tagName, parser);

            VanGoghViewNode childNode = new VanGoghViewNode(tagName, viewAttrs);
            if (baseContextData == null) {
                baseContextData = parentNode.getSectionContextData();
            }

            if (baseContextData != null) {
                childNode.setSectionContextData(baseContextData);
                baseContextData = null;
            }

            // 基于Xml递归构建视图树
            if (!isLeaf) {
                rExtractChildrenByXml(parser, childNode, cssHelper, xmlAttrs);
            }

            // The child is appended after its own subtree is complete, so node order follows
            // document order.
            parentNode.viewNodeList.add(childNode);
        }
    }

    public View inflateByPageModel(Context context, @NonNull VanGoghPageModel pageModel) throws Exception {
        return inflateByPageModel(context, pageModel, null);
    }

    /**
     * No ViewContextData is supplied, so the public overload creates one.
     */
    private View inflateByPageModel(Context context, @NonNull VanGoghPageModel pageModel, ComponentsEntry componentsEntry) throws Exception {
        return inflateByPageModel(context, pageModel, null, componentsEntry);
    }

    /**
     * Creates a fresh ViewContextData when none is given, converts the stored BizInfo, loads the
     * stored rules into contextData and inflates the root node stored for the entry. A null entry
     * uses a new default one, and a missing root returns null rather than throwing.
     */
    public View inflateByPageModel(Context context,
                                   @NonNull VanGoghPageModel pageModel, ViewContextData contextData, ComponentsEntry componentsEntry) throws Exception {

        try {
            if (null == componentsEntry) {
                componentsEntry = ComponentsManager.createEntry();
            }
            if (contextData == null) {
                contextData = new ViewContextData();
            }

            if (mBizInfoParser != null) {
                BizInfo bizInfo = mBizInfoParser.parseBizInfo(pageModel.bizInfo);
                contextData.setBizInfo(bizInfo);
            }

            Map rulesMap = pageModel.getRulesMap();
            if (rulesMap != null) {
                // Rules such as fontface and animation rules kept from the Style elements are
                // loaded only when the model has any.
                contextData.resetRules(rulesMap);
            }

            VanGoghViewNode rootNode = pageModel.getViewNode(componentsEntry);

            if (rootNode == null) {
                return null;
            }

            String tagName = rootNode.tagName;
            BaseViewManager viewManager = getViewManagerByName(tagName);
            View rootView;
            if (viewManager != null) {
                // Merges class styles into every node before creating views, and restores the
                // inline styles after. For example, an inline color red with a class giving color
                // blue and size 12 inflates with color red and size 12, then returns to color red
                // only, so the model can be inflated again with other themes or entries.
                refreshPageModelViewAttributes(pageModel, componentsEntry, false);
                // 创建View实例对象
                rootView = createViewFromTag(
                        context, viewManager,
                        rootNode.viewAttributes, contextData);
                // 设置根View
                contextData.setRootVanGoghView(rootView);
                if (rootNode.getSectionContextData() != null) {
                    contextData.addSectionView(rootView);
                    rootView.setTag(R.id.section_context, rootNode.getSectionContextData());
                    if (!TextUtils.isEmpty(rootNode.viewAttributes.id)) {
                        rootNode.getSectionContextData().putViewId(rootNode.viewAttributes.id, rootView);
                    }
                }
                if (isChlidListView(rootView)) {
                    // 设置子元素流式布局属性
                    mLayoutParamsInterpreter.applyLayoutParams(mDefaultSize, rootView, rootNode.viewAttributes.styleAttrs);
                    ((IChildListView) rootView).setData(this, rootNode.viewNodeList, viewManager);
                } else {
                    // 设置子元素流式布局属性
                    mLayoutParamsInterpreter.applyLayoutParams(mDefaultSize, rootView, rootNode.viewAttributes.styleAttrs);
                    // The root's manager supplies the default size for the first level of
                    // children.
                    rInflateChildrenByModel(
                            rootView, viewManager, rootNode.viewNodeList,
                            contextData, new InflateConfig(true, false));
                }
                // If anything above throws, this restore step is not reached.
                refreshPageModelViewAttributes(pageModel, componentsEntry, true);
            } else {
                throw new InflateException("未找到根节点对应的ViewManager：" + tagName);
            }

            return rootView;
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "从PageModel Inflate失败！");
            throw e;
        }
    }

    /**
     * Defaults bindEvent to true, so styles and events are applied to every created view.
     */
    public View inflateCellByModel(View parent,
                                   IDefaultLayoutSize layoutSize,
                                   @NonNull VanGoghViewNode rootNode,
                                   Object bizInfo,
                                   boolean useVirtualLayout) {
        return inflateCellByModel(parent, layoutSize, rootNode, bizInfo, useVirtualLayout, true);
    }

    /**
     * Inflates one node tree as a standalone cell under parent, which is used only for its Context
     * and for the virtual-layout choice; the cell is not added to parent here. Each call gets its
     * own ViewContextData carrying the given bizInfo, and tag validation is forced, so any unknown
     * tag in the cell makes the whole call return null after reporting.
     */
    public View inflateCellByModel(View parent,
                                   IDefaultLayoutSize layoutSize,
                                   @NonNull VanGoghViewNode rootNode,
                                   Object bizInfo,
                                   boolean useVirtualLayout,
                                   boolean bindEvent) {

        try {
            Context context = parent.getContext();
            ViewContextData contextData = new ViewContextData();
            contextData.setBizInfo(bizInfo);

            String tagName = rootNode.tagName;
            boolean isVirtualChild = (parent instanceof TTYogaLayout) || (parent instanceof TTVirtualYogaLayout);
            // The cell root itself may become a VirtualView when parent is a Yoga layout.
            if (TAG_VIEW.equals(tagName) && isVirtualChild && useVirtualLayout && rootNode.viewAttributes.canUseVirtualLayout()) {
                tagName = TAG_VIRTUAL_VIEW;
            }

            BaseViewManager viewManager = getViewManagerByName(tagName);
            View rootView;
            if (viewManager != null) {
                // 创建View实例对象
                rootView = createViewFromTag(context, viewManager, rootNode.viewAttributes, contextData, bindEvent);
                // 设置根View
                contextData.setRootVanGoghView(rootView);
                if (rootNode.getSectionContextData() != null) {
                    contextData.addSectionView(rootView);
                    rootView.setTag(R.id.section_context, rootNode.getSectionContextData());
                    if (!TextUtils.isEmpty(rootNode.viewAttributes.id)) {
                        rootNode.getSectionContextData().putViewId(rootNode.viewAttributes.id, rootView);
                    }
                }
                if (isChlidListView(rootView)) {
                    // 设置子元素流式布局属性
                    mLayoutParamsInterpreter.applyLayoutParams(layoutSize, rootView, rootNode.viewAttributes.styleAttrs);
                    ((IChildListView) rootView).setData(this, rootNode.viewNodeList, viewManager);
                } else {
                    // 设置子元素流式布局属性
                    mLayoutParamsInterpreter.applyLayoutParams(layoutSize, rootView, rootNode.viewAttributes.styleAttrs);
                    rInflateChildrenByModel(
                            rootView, viewManager, rootNode.viewNodeList,
                            contextData, new InflateConfig(useVirtualLayout, true));
                }
            } else {
                throw new InflateException("未找到根节点对应的ViewManager：" + tagName);
            }

            return rootView;
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "从ViewNode Inflate失败！");
            return null;
        }
    }

    /**
     * Model counterpart of rInflateChildrenByXml: it walks the node list in order, creates and
     * attaches each child, and recurses with the child's manager as the next layout size.
     * parentView must be a ViewGroup.
     */
    private void rInflateChildrenByModel(@NonNull View parentView,
                                         @Nullable IDefaultLayoutSize layoutSize,
                                         @NonNull List<VanGoghViewNode> childrenNodes,
                                         @NonNull ViewContextData contextData, @NonNull InflateConfig config) {
        for (VanGoghViewNode childNode : childrenNodes) {
            String tagName = childNode.tagName;
            boolean isVirtualChild = (parentView instanceof TTYogaLayout) || (parentView instanceof TTVirtualYogaLayout);
            if (TAG_VIEW.equals(tagName) && isVirtualChild && config.useVirtualLayout && childNode.viewAttributes.canUseVirtualLayout()) {
                tagName = TAG_VIRTUAL_VIEW;
            }
            BaseViewManager viewManager = getViewManagerByName(tagName);
            View childView;
            if (viewManager != null) {
                // 创建View实例对象
                childView = createViewFromTag(parentView.getContext(), viewManager, childNode.viewAttributes, contextData);
                // Section data comes only from the node itself, which already carries any
                // inheritance resolved at parse time.
                if (childNode.getSectionContextData() != null) {
                    contextData.addSectionView(childView);
                    childView.setTag(R.id.section_context, childNode.getSectionContextData());
                    if (!TextUtils.isEmpty(childNode.viewAttributes.id)) {
                        childNode.getSectionContextData().putViewId(childNode.viewAttributes.id, childView);
                    }
                }
                if (isChlidListView(childView)) {
                    ViewGroup target = (ViewGroup) parentView;
                    ((IChildListView) childView).setData(this, childNode.viewNodeList, viewManager);
                    ViewGroup.LayoutParams layoutParams = mLayoutParamsInterpreter.generateLayoutParams(layoutSize, childView, childNode.viewAttributes.styleAttrs);
                    if ((childView instanceof TTYogaLayout) && !((target instanceof TTYogaLayout) || (target instanceof TTVirtualYogaLayout))) {
                        // 父布局不是Yoga布局时，需要主动applyLayoutParams
                        ((TTYogaLayout) childView).applyLayoutParams(layoutParams);
                    }

                    target.addView(childView, layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = mLayoutParamsInterpreter.generateLayoutParams(layoutSize, childView, childNode.viewAttributes.styleAttrs);
                    ViewGroup target = (ViewGroup) parentView;
                    // 递归创建View节点树
                    rInflateChildrenByModel(childView, viewManager, childNode.viewNodeList, contextData, config);
                    if ((childView instanceof TTYogaLayout) && !((target instanceof TTYogaLayout) || (target instanceof TTVirtualYogaLayout))) {
                        // 父布局不是Yoga布局时，需要主动applyLayoutParams
                        ((TTYogaLayout) childView).applyLayoutParams(layoutParams);
                    }
                    target.addView(childView, layoutParams);
                }
            } else {
                VanGoghErrorHandler.safeThrowRuntimeException(new InflateException("未找到该标签对应的ViewManager：" + tagName));
                if (config.forceValidateTag) {
                    throw new InflateException("强制校验标签失败，未找到对应的ViewManager：" + tagName);
                }
            }
        }
    }

    /**
     * Reads a <Style> element's attributes, then its text body through nextText(), which leaves
     * the parser on the element's end tag. Font-face and animation bodies are stored as rules
     * under their type and need no theme; any other body is stored under its theme, and a missing
     * theme attribute throws only after the body has already been stored under the empty theme.
     */
    private void extractStyleFromXml(@NonNull IVanGoghCssHelper cssHelper, @NonNull XmlAttributes xmlAttrs, @NonNull XmlPullParser parser)
            throws IOException, XmlPullParserException {
        String theme = "";
        String type = "";

        boolean isNoTheme = true;
        for (int i = 0; i < xmlAttrs.getAttributeCount(); i++) {
            String attrName = xmlAttrs.getAttributeName(i);
            String attrValue = xmlAttrs.getAttributeValue(i);

            switch (attrName) {
                case "type":
                    type = attrValue;
                    break;
                case "theme":
                    theme = attrValue;
                    isNoTheme = false;
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case "text/fontface":
            case "text/animation":
                cssHelper.putRules(type, parser.nextText());
                break;
            default:
                cssHelper.putStyle(theme, parser.nextText());
                // 其余类型的样式必须设置theme属性
                if (isNoTheme) {
                    throw new IllegalArgumentException("Style标签未设置theme属性");
                }
                break;
        }
    }

    /**
     * Only the id and value attributes are kept; any other attribute on <Context> is ignored.
     */
    private BaseContextData extractContextDataFromXml(@NonNull XmlAttributes xmlAttrs) {
        BaseContextData result = new BaseContextData();
        // 遍历xml属性
        for (int i = 0; i < xmlAttrs.getAttributeCount(); i++) {
            String attrName = xmlAttrs.getAttributeName(i);
            String attrValue = xmlAttrs.getAttributeValue(i);
            /* 匹配Id与内容 */
            switch (attrName) {
                case "id":
                    result.setId(attrValue);
                    break;
                case "value":
                    result.setSectionContent(attrValue);
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Reads the current start tag's attributes into viewAttrs. Attributes whose names start with
     * "on" become events, and id, class and style are handled directly.
     */
    private void extractViewAttrsFromXml(@NonNull ViewAttributes viewAttrs, IVanGoghCssHelper cssHelper, @NonNull XmlAttributes xmlAttrs) {
        Map<String, String> otherAttributes = null;
        // 遍历xml属性
        for (int i = 0; i < xmlAttrs.getAttributeCount(); i++) {
            String attrName = xmlAttrs.getAttributeName(i);
            String attrValue = xmlAttrs.getAttributeValue(i);

            if (attrName.startsWith("on")) {
                viewAttrs.extractEventAttrs(attrName, attrValue);
            } else {
                /* 匹配样式 */
                switch (attrName) {
                    case ATTR_ID:
                        viewAttrs.id = attrValue;
                        break;
                    case ATTR_CLASS:
                        // Split on single spaces, so "a b" gives a and b, while "a  b" also yields
                        // an empty name that matches no class rule.
                        viewAttrs.classNames = attrValue.split(" ");
                        // Merging is deferred for a page model; refreshPageModelViewAttributes
                        // merges at inflate time, after all Style elements have been read.
                        if (!(cssHelper instanceof VanGoghPageModel)) {
                            addExtraStyleAttrs(cssHelper, viewAttrs);
                        }
                        break;
                    case ATTR_STYLE:
                        viewAttrs.extractStyleAttrs(attrValue);
                        break;
                    case "onclick":
                    case "onload":
                    case "onfinish":
                        viewAttrs.extractEventAttrs(attrName, attrValue);
                        break;
                    default:
                        // Attributes other than events, id, class and style are collected and
                        // applied after the loop, after this element's id, class and style. The
                        // map is local to this call, so one element's entries never reach the
                        // next.
                        if (otherAttributes == null) {
                            otherAttributes = new HashMap<>();
                        }
                        otherAttributes.put(attrName, attrValue);
                        break;
                }
            }
        }
        if (otherAttributes != null) {
            for (Map.Entry<String, String> entry : otherAttributes.entrySet()) {
                viewAttrs.extractOtherAttrs(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Applies the merge or the restore to the whole tree rooted at the node stored for this entry.
     */
    private void refreshPageModelViewAttributes(VanGoghPageModel pageModel, ComponentsEntry componentsEntry, boolean reverse) {
        VanGoghViewNode node = pageModel.getViewNode(componentsEntry);
        refreshViewAttributesInPageModel(node, pageModel, reverse);
    }

    /**
     * The merge must run before creation and the restore after, always in pairs; tempStyles holds
     * the inline styles between the two calls and is emptied by the restore.
     */
    private void refreshViewAttributesInPageModel(VanGoghViewNode node, IVanGoghCssHelper cssHelper, boolean reverse) {
        if (!reverse) {
            // 暂存原生属性，合入class样式后再覆盖回原生属性
            node.tempStyles.putAll(node.viewAttributes.styleAttrs);
            node.viewAttributes.styleAttrs.clear();
            // Class styles go in first and the saved inline styles are written over them, so an
            // inline value wins over a class value for the same key.
            addExtraStyleAttrs(cssHelper, node.viewAttributes);
            node.viewAttributes.styleAttrs.putAll(node.tempStyles);
        } else {
            // 还原为暂存的原生属性
            node.viewAttributes.styleAttrs.clear();
            node.viewAttributes.styleAttrs.putAll(node.tempStyles);
            node.tempStyles.clear();
        }
        for (VanGoghViewNode childNode : node.viewNodeList) {
            refreshViewAttributesInPageModel(childNode, cssHelper, reverse);
        }
    }

    /**
     * Merges, for each configured theme in order and each class of the element in order, that
     * class's style map into viewAttrs. Themes with no style are skipped, and a class with no rule
     * passes a null map on to ViewAttributes.
     */
    private void addExtraStyleAttrs(IVanGoghCssHelper cssHelper, ViewAttributes viewAttrs) {
        if (mThemes.length == 0) {
            mThemes = new String[] {"default"};
        }
        if (viewAttrs.classNames == null) {
            return;
        }
        for (String theme : mThemes) {
            VanGoghStyle style = cssHelper.getStyle(theme);
            if (style == null) {
                continue;
            }
            Map<String, Map<String, String>> classStyleMap = style.getClassStyleMap();
            if (classStyleMap != null) {
                for (String className : viewAttrs.classNames) {
                    Map<String, String> styleMap = classStyleMap.get(className);
                    viewAttrs.addExtraStyleAttrs(styleMap);
                }
            }
        }
    }

    /**
     * Rebinds an already inflated view tree to a node tree of the same shape, using the style
     * binder rather than the interpreter. Only InflateException is caught; other failures reach
     * the caller.
     */
    public void bindNormalCell(@NonNull View view, BaseViewManager parentViewManager, @NonNull VanGoghViewNode rootNode) {
        try {
            BaseViewManager viewManager = getViewManagerByName(rootNode.tagName);
            bindViewAttributes(view, viewManager, parentViewManager, rootNode.viewAttributes);
            rBindChildrenByModel(view, viewManager, rootNode.viewNodeList);
        } catch (InflateException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "bindNormalCell失败！");
        }
    }

    /**
     * The view must carry a ViewContextData tag, which createViewFromTag sets, because the id is
     * registered into it again here. The parent's manager serves as the layout size.
     */
    private void bindViewAttributes(@NonNull View view, @NonNull BaseViewManager viewManager, IDefaultLayoutSize layoutSize, @NonNull ViewAttributes viewAttrs) {

        synchronized (this) {
            mStyleAttributeBinder.applyStyleAttributes(viewManager, view, viewAttrs.styleAttrs);
        }
        // 设置子元素流式布局属性
        mLayoutParamsInterpreter.applyLayoutParams(layoutSize, view, viewAttrs.styleAttrs);

        ViewContextData contextData = (ViewContextData) view.getTag(R.id.context_data);
        if (!TextUtils.isEmpty(viewAttrs.id)) {
            contextData.putViewId(viewAttrs.id, view);
        }

        bindEvent(view, viewAttrs);
    }

    /**
     * The i-th node is bound to the i-th child view, so the view tree must have as many children,
     * in the same order, as the node list.
     */
    private void rBindChildrenByModel(@NonNull View parentView, BaseViewManager parentViewManager, @NonNull List<VanGoghViewNode> childList) {

        for (int i = 0; i < childList.size(); i++) {
            VanGoghViewNode childNode = childList.get(i);
            View childView = ((ViewGroup) parentView).getChildAt(i);

            BaseViewManager childViewManager = getViewManagerByName(childNode.tagName);
            bindViewAttributes(childView, childViewManager, parentViewManager, childNode.viewAttributes);

            // A list-style child receives its node list again rather than being walked here.
            if (isChlidListView(childView)) {
                ((IChildListView) childView).setData(this,
                        childNode.viewNodeList, childViewManager);
            } else {
                rBindChildrenByModel(childView, childViewManager, childNode.viewNodeList);
            }
        }
    }

    // 绑定事件
    private void bindEvent(@NonNull View childView, @NonNull ViewAttributes viewAttrs) {
        if (childView instanceof ISupportCustomEventView) {
            ((ISupportCustomEventView)childView).setEventExecutor(mEventExecutor);
        }

        boolean needObserver = false;
        List<String> events = mViewEventObserverManager.getViewObserverEvents();
        for (Map.Entry<String, ViewEventInfo> entry : viewAttrs.eventInfos.entrySet()) {

            String eventKey = entry.getKey();

            if (events.contains(eventKey)) {
                needObserver = true;
                mViewEventObserverManager.addViewEvent(childView, eventKey, entry.getValue());
            } else {
                ViewEventParseManager.getInstance().parseEvent(childView, entry.getValue(), entry.getKey());
            }
        }

        if (needObserver) {
            mViewEventObserverManager.registerViewGlobalObserverListener(childView);
        }
    }

    /**
     * Looks up the manager for a tag. The LottieView manager is created on first request and
     * cached, so later lookups reuse it. A video manager is handed the current video init service
     * on every lookup.
     */
    private BaseViewManager getViewManagerByName(String tagName) {

        BaseViewManager result = mViewManagerMap.get(tagName);

        if (result == null && "LottieView".equals(tagName)) {
            // LottieView标签的ViewManager按需创建并缓存
            result = new VanGoghLottieViewManager();
            mViewManagerMap.put(tagName, result);

        }

        if (result instanceof VanGoghVideoViewManager) {
            ((VanGoghVideoViewManager) result).setVangoghVideoInitService(mVideoInitService);
        }

        return result;
    }

    private boolean isChlidListView(View childView) {
        return childView instanceof IChildListView;
    }

    /**
     * For Text and RichText, nextText() reads the element body and leaves the parser on its end
     * tag; a body containing child elements makes it throw. For example, "  Hi  " is stored as
     * "Hi" under the default attribute key, while a blank body stores nothing. The method returns
     * true for these tags so callers treat them as leaves.
     */
    private boolean parseDefaultContent(ViewAttributes viewAttrs, String tagName, XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean finished = false;
        if (mVanGoghDefaultViewTags.contains(tagName)) {
            String text = parser.nextText();
            if (!TextUtils.isEmpty(text)) {
                text = text.trim();
                if (!TextUtils.isEmpty(text)) {
                    viewAttrs.styleAttrs.put("VanGogh-Default-Attribute", text);
                }
            }
            finished = true;
        }
        return finished;
    }

    private void initDefaultDataBinders() {
    }

    // Config
    public static class Builder<BizInfo, Data> {

        private List<BaseViewManager> mViewManagers;
        private IBizInfoParser<BizInfo> mBizInfoParser;
        private IDefaultLayoutSize mDefaultSize;
        /**
         * Always present, so the inflater never receives a null executor from the Builder.
         */
        private InternalEventDispatcher<BizInfo> mEventExecutor = new InternalEventDispatcher<>();
        private IVersionChecker mVersionChecker;
        private String[] mThemes;

        private IVangoghVideoInitService mVideoInitService;

        private Rect mImpressionRect;

        /**
         * Managers accumulate across calls and are registered after the built-in ones, so a
         * matching tag name replaces a built-in manager.
         */
        public Builder addExtViewManagers(List<BaseViewManager> extViewManagers) {
            if (mViewManagers == null) {
                mViewManagers = new ArrayList<>();
            }
            mViewManagers.addAll(extViewManagers);
            return this;
        }

        public Builder setBizInfoParser(IBizInfoParser<BizInfo> parser) {
            mBizInfoParser = parser;
            return this;
        }

        public Builder setDefaultSize(IDefaultLayoutSize defaultSize) {
            mDefaultSize = defaultSize;
            return this;
        }

        public Builder setVersionChecker(IVersionChecker versionChecker) {
            mVersionChecker = versionChecker;
            return this;
        }

        /**
         * Replaces every executor already in the dispatcher with this single one.
         */
        public Builder setEventExecutor(IEventExecutor<BizInfo> eventExecutor) {
            mEventExecutor.removeAllEventExecutor();
            mEventExecutor.addEventExecutor(0, eventExecutor);
            return this;
        }

        /**
         * The order given here is the order in which theme class styles are merged.
         */
        public Builder setTheme(String... themes) {
            mThemes = themes;
            return this;
        }

        public Builder setVideoInitService(IVangoghVideoInitService videoInitService) {
            mVideoInitService = videoInitService;
            return this;
        }

        /**
         * Passed unchanged to the ViewEventObserverManager that the inflater creates.
         */
        public Builder setImpressionRect(Rect impressionRect) {
            mImpressionRect = impressionRect;
            return this;
        }

        public VanGoghLayoutInflater<BizInfo, Data> build() {
            return new VanGoghLayoutInflater<>(this);
        }
    }

    /**
     * Receives the document's compatibility version string; returning false makes both XML entry
     * points return null without inflating.
     */
    public interface IVersionChecker {
        boolean checkVersion(@NonNull String version);
    }
}
