/*
 * Builds the pages of a risk-assessment pager, inflating a layout chosen by position and tagging
 * it with the question at that index. instantiateItem returns the view itself as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same object directly.
 */
package cn.selvevan.huacaitong.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.RiskAssessmentQuestion;

import java.util.List;

/**
 * 风险评估ViewPager适配器
 */
class KYCPagerAdapter extends PagerAdapter {
    
    private static final String TAG = "KYCPagerAdapter";
    
    private Context mContext;
    
    private List<RiskAssessmentQuestion> mQuestionList;
    
    private List<View> mViewList;
    
    private View mCoverView;
    
    private View mScoreView;
    
    public KYCPagerAdapter(Context context, List<RiskAssessmentQuestion> questionList) {
        this.mContext = context;
        this.mQuestionList = questionList;
    }
    
    public KYCPagerAdapter() {
    
    }
    
    public void updateDataChange() {
        notifyDataSetChanged();
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 0 gets the cover layout, the last index of the question list gets the score
        // layout, and every other position gets the question layout; with 5 questions, page 0 is
        // the cover, page 4 the score, and pages 1 to 3 questions.
        int layout = R.layout.view_kyc_question;
        
        if (position == 0)
            layout = R.layout.view_kyc_cover;
        else if (position == mQuestionList.size() - 1) {
            layout = R.layout.view_kyc_score;
        }
        
        View v = LayoutInflater.from(mContext).inflate(layout, container, false);
        
        v.setTag(mQuestionList.get(position));
        
        container.addView(v, position);
        
        return v;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override
    public int getCount() {
        int count = 0;
        
        // A null list, as left by the no-argument constructor, adds nothing, so the count can be
        // zero.
        if (mQuestionList != null) {
            count += mQuestionList.size();
        }
        
        if (mCoverView != null) {
            count += 1;
        }
        
        if (mScoreView != null) {
            count += 1;
        }
        
        return count;
    }
    
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
