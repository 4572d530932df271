/*
 * Shows a back button and a question-and-answer list in a RecyclerView. The adapter comes lazily
 * from DefaultValueProvider(22) and is cast to BaseBinderAdapter. initData fills it with three
 * question titles, each followed by its answer, all read from string resources.
 */
package com.lorvotec.shortcut.app.faq

import com.chad.library.adapter.base.BaseBinderAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import binding.ActivityFaqBinding
import business.detail.ClickHandler
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.base.BaseActivity
import ads2.DefaultValueProvider
import app.tag.NameTag
import app.tag.ValueTag

class FaqActivity : BaseActivity<ActivityFaqBinding>() {

    /**
     * The lazy value is built on first access, which is in initData. If the returned object is not
     * a BaseBinderAdapter, the cast throws ClassCastException.
     */
    private val adapter: BaseBinderAdapter by lazy {
        DefaultValueProvider(22)() as BaseBinderAdapter
    }

    override fun createBinding(): ActivityFaqBinding {
        return ActivityFaqBinding.inflate(layoutInflater)
    }

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        val holder = binding
        holder.flBack.setOnClickListener(ClickHandler(this, 16))

        val mRvFaq = holder.rvFaq
        mRvFaq.layoutManager = LinearLayoutManager(this)
        mRvFaq.adapter = adapter
        // Entries alternate ValueTag for a title and NameTag for its content, so each answer sits
        // directly after its question. The six entries give three pairs.
        val list = ArrayList<Any>()
        list.add(ValueTag(getString(R.string.faq_q1_title)))
        list.add(NameTag(getString(R.string.faq_q1_content)))
        list.add(ValueTag(getString(R.string.faq_q2_title)))
        list.add(NameTag(getString(R.string.faq_q2_content)))
        list.add(ValueTag(getString(R.string.faq_q3_title)))
        list.add(NameTag(getString(R.string.faq_q3_content)))
        adapter.setList(list)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
