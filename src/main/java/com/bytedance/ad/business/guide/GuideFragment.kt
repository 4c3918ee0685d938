/*
 * Renders one onboarding page, chosen by the "position" argument that GuidePagerAdapter sets.
 * Positions 0 to 2 each select their own title, description and drawable. Any other value falls
 * through to the fourth page's content.
 */
package com.bytedance.ad.business.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.GuideBinding

class GuideFragment : Fragment() {
    private lateinit var binding: GuideBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GuideBinding.inflate(inflater,container,false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both give 0, which shows the first page.
        val position = arguments?.getInt("position", 0) ?: 0
        val title:String
        val desc: String
        val drawableId = when (position) {
            0 -> {
                title = "线索统一管理"
                desc = "与广告平台打通，线索自动汇集"
                R.drawable.guide_pic_1
            }
            1 -> {
                title = "呼叫中心"
                desc = "一键呼叫，通话稳定，提高跟进效率"
                R.drawable.guide_pic_2
            }
            2 -> {
                title = "一站式工作台"
                desc = "工作成果自动统计，待办事项清晰可见"
                R.drawable.guide_pic_3
            }
            else -> {
                title = "数据洞察"
                desc = "数据报表自动生成，销售漏斗一目了然"
                R.drawable.guide_pic_4
            }
        }
        binding.tvTitle.text = title
        binding.tvDesc.text = desc
        // When the fragment has no context, the drawable is null and the image view is cleared.
        binding.imgGuide.setImageDrawable(context?.let { ContextCompat.getDrawable(it, drawableId) });
    }
}
