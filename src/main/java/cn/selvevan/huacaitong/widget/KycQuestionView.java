/*
 * Builds a paged risk-assessment questionnaire. initTestData adds one full-screen page per
 * question, with one option row per answer, followed by a score page. initCoverPage adds a cover
 * page, and pages appear in call order, so call it first to put the cover in front. Tapping an
 * option stores its index on the question, marks the row selected and advances. Reaching the last
 * page calls calculateScore, which passes the score page's views to the callback. Stepping back to
 * page 0 clears every selection. Layout and paging work as a horizontal strip: children sit side
 * by side and a Scroller moves by one screen width.
 */
package cn.selvevan.huacaitong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.model.entity.RiskAssessmentQuestion;

import com.jallanex.apolloinfrastructure.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class KycQuestionView extends ViewGroup implements View.OnClickListener {

    private static final String TAG = "KycQuestionView";

    private Context mContext;
    private Scroller mScroller;

    private int mChildrenSize;

    private KycQuestionViewCallback mCallback;

    /**
     * 当前所在View的下标
     */
    private int mCurrPage;

    /**
     * 用于从xml中解析布局，动态生成问卷页面
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Holds pages only; option rows are nested in their page. Its size is the cover page if added,
     * plus the questions, plus one score page.
     */
    private List<View> mViewList;

    private int mChildWidth;

    /**
     * 问卷问题列表
     */
    private List<RiskAssessmentQuestion> mQuestionList;

    private String mResult = null;
    private String mDesc = null;

    /**
     * 最后能力结果title
     */
    private TextView mTexViewResult;

    /**
     * 最后能力结果详细描述
     */
    private TextView mTexViewDesc;

    /**
     * onCalculate receives the score page's result and description views when the last page is
     * reached.
     */
    public interface KycQuestionViewCallback {
        void onCalculate(TextView tv, TextView tvDesc);

        void onFinishClick();

        void onExperienceClick();
    }

    public KycQuestionView(Context context) {
        super(context);
        init(context);
    }

    public KycQuestionView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public KycQuestionView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mScroller = new Scroller(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);

        mQuestionList = new ArrayList<RiskAssessmentQuestion>();
        mViewList = new ArrayList<View>();
    }

    public void setCallback(KycQuestionViewCallback callback) {
        mCallback = callback;
    }

    /**
     * A null or empty list adds no question pages, but the score page is still added. Questions
     * are appended to mQuestionList, so repeated calls add more pages.
     */
    public void initTestData(List<RiskAssessmentQuestion> questions) {

        //初始化问题列表信息
        if (questions != null && questions.size() > 0) {
            mQuestionList.addAll(questions);

            int questionSize = mQuestionList.size();
            for (int i = 0; i < questionSize; i++) {
                newQuestionPage(mQuestionList.get(i));
            }
        }

        //最后显示计算结果的页面
        initScorePage();
    }

    /**
     * Appends a full-size cover page and registers this view as its button's listener.
     */
    public void initCoverPage() {

        ViewGroup vg = (ViewGroup) inflateView(R.layout.view_kyc_cover, 1, null);
        Button startBtn = (Button) vg.findViewById(R.id.kyc_cover_btn);
        startBtn.setOnClickListener(this);

    }

    /**
     * Keeps the result and description views for calculateScore. Because initTestData calls this
     * method, the score page comes after the question pages.
     */
    public void initScorePage() {

        ViewGroup vg = (ViewGroup) inflateView(R.layout.view_kyc_score, 1, null);
        mTexViewResult = (TextView) vg.findViewById(R.id.kyc_score_result);
        mTexViewDesc = (TextView) vg.findViewById(R.id.kyc_score_desc);
        Button finishBtn = (Button) vg.findViewById(R.id.kyc_score_btn);
        finishBtn.setOnClickListener(this);
    }

    /**
     * A null question gives a page with an untouched title and no options. Otherwise the title is
     * seqNum, a dot and the question text, and each option becomes a row whose click handler
     * captures this question, this page and the row index.
     */
    private void newQuestionPage(final RiskAssessmentQuestion question) {

        final ViewGroup vg = (ViewGroup) inflateView(R.layout.view_kyc_question, 1, null);

        TextView titleTex = (TextView) vg.findViewById(R.id.view_question_title);

        if (question != null) {

            //设置问题的title
            titleTex.setText(question.getSeqNum() + "." + question.getQuestion());

            List<String> selectionList = question.getSelection();

            if (selectionList != null && selectionList.size() > 0) {

                int selectionSize = selectionList.size();

                for (int j = 0; j < selectionSize; j++) {

                    //选项下标
                    final int selectionIndex = j;

                    // Type 2 and a non-null parent mean the row is nested in this page, not added
                    // as a page.
                    final ViewGroup viewGroup = (ViewGroup) inflateView(R.layout.view_kyc_question_cell, 2, vg);

                    //选项的viewGroup设置Tag
                    viewGroup.setTag(question.getSeqNum()+j);

                    //选项的viewGroup设置监听器
                    viewGroup.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //滑动过程中不可以切换选项
                            if (mScroller.isFinished()) {

                                int selectedIndex = question.getSelectedIndex();

                                // Three cases: another row was chosen, so the old one is
                                // unselected and this one selected; nothing was chosen yet (-1),
                                // so this one is selected; or this row was re-tapped, so nothing
                                // changes. In every case the page then advances. Example: with
                                // index 1 stored, tapping row 2 unselects row 1 and stores 2.
                                if (selectedIndex != -1 && selectedIndex != selectionIndex) {

                                    // The search covers only this question's page.
                                    View selected = vg.findViewWithTag(question.getSeqNum()+selectedIndex);

                                    selected.setSelected(false);

                                    question.setSelectedIndex(selectionIndex);

                                    viewGroup.setSelected(true);

                                } else if (selectedIndex == -1) {

                                    question.setSelectedIndex(selectionIndex);

                                    viewGroup.setSelected(true);
                                }

                                //滑动到下一个页面
                                scrollNext();
                            }
                        }
                    });

                    TextView cellTitleTex = (TextView) viewGroup.findViewById(R.id.view_question_cell_title);
                    ImageView divideImg = (ImageView) viewGroup.findViewById(R.id.view_question_cell_divider);

                    //最后一项不显示分割线
                    if (j == selectionSize - 1) {
                        divideImg.setVisibility(View.GONE);
                    }

                    cellTitleTex.setText(selectionList.get(j));

                }
            }
        }
    }

    private View inflateView(int res, int measureType, ViewGroup parentView) {

        View view = mLayoutInflater.inflate(res, null);

        LayoutParams lp = null;

        if (measureType == 1) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        //如果没有父布局
        if (parentView == null) {
            addView(view, lp);
            mViewList.add(view);
        } else {
            parentView.addView(view);
        }

        return view;
    }

    /**
     * Like a plain step forward, but calculateScore runs when the new index is the last page. It
     * runs before the animation starts, so the score text is set before the page slides in.
     * Example: cover, 2 questions and the score page make 4 pages, and moving from index 2 to 3
     * triggers it.
     */
    public boolean scrollNext() {

        //已经是最后一页，不能往后滑了
        if (mCurrPage == mViewList.size() - 1) {
            return false;
        }

        if (mScroller.isFinished()) {
            mCurrPage++;

            if (mCurrPage == mViewList.size() - 1) {
                calculateScore();
            }

            smoothScrollBy(BaseApplication.getScreenWidth(), 0);
        }

        return true;
    }

    /**
     * Returns false only on page 0. Otherwise, when the Scroller is idle, it steps back one page,
     * and on arriving at page 0 it clears all answers as the animation begins.
     */
    public boolean scrollPre() {

        //已经是第一页，不能往前滑了
        if (mCurrPage == 0) {
            return false;
        }

        if (mScroller.isFinished()) {
            mCurrPage--;

            smoothScrollBy(-BaseApplication.getScreenWidth(), 0);

            /**
             * 如果到达第一页，将所有问题列表键置为空，重新开始
             */
            if (mCurrPage == 0) {
                resetQuestion();
            }
        }

        return true;

    }

    public int getCurrPage() {
        return mCurrPage;
    }

    /**
     * 将所有问题控件置为未选定
     */
    public void resetQuestion() {

        if (mQuestionList != null && mQuestionList.size() > 0) {

            for (RiskAssessmentQuestion question : mQuestionList) {
                int selectionSize = question.getSelection().size();

                for (int i = 0; i < selectionSize; i++) {
                    View viewGroup = findViewWithTag(question.getSeqNum()+i);
                    viewGroup.setSelected(false);
                }
                question.setSelectedIndex(-1);

            }
        }

    }

    /**
     * Measures every page with this view's own specs. An AT_MOST width gives the first child's
     * width times the child count, and an AT_MOST height gives the first child's height. Otherwise
     * the default size from super.onMeasure stays.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpcecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        if (childCount == 0) {
            setMeasuredDimension(0, 0);
        } else if (widthSpcecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            View childOne = getChildAt(0);
            setMeasuredDimension(childOne.getMeasuredWidth() * childCount,
                    childOne.getMeasuredHeight());
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {

            View childOne = getChildAt(0);

            childOne.getMeasuredHeight();

            setMeasuredDimension(widthSpecSize, childOne.getMeasuredHeight());
        } else if (widthSpcecMode == MeasureSpec.AT_MOST) {

            View childOne = getChildAt(0);

            setMeasuredDimension(childOne.getMeasuredWidth() * childCount, heightSpecSize);
        }

    }

    /**
     * Places visible children side by side from x = 0 with tops at 0; GONE children take no space.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        mChildrenSize = getChildCount();

        int childLeft = 0;

        for (int i = 0; i < mChildrenSize; i++) {

            View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {

                mChildWidth = child.getMeasuredWidth();

                child.layout(childLeft, 0, childLeft + mChildWidth, child.getMeasuredHeight());

                childLeft += mChildWidth;
            }

        }
    }

    /**
     * Animates only horizontally from the current scrollX over 500 ms; the redraw from invalidate
     * calls computeScroll.
     */
    private void smoothScrollBy(int dx, int dy) {
        mScroller.startScroll(getScrollX(), 0, dx, 0, 500);
        invalidate();
    }

    /**
     * 计算结果
     */
    private void calculateScore() {

        mCallback.onCalculate(mTexViewResult, mTexViewDesc);
        mTexViewResult.setText(mResult);
        Log.i("mDesc", "calculateScore: "+mDesc);
        mTexViewDesc.setText(mDesc);
    }

    /**
     * Applies each Scroller step and posts another frame until computeScrollOffset reports the
     * end.
     */
    @Override
    public void computeScroll() {
        //判断Scroller是否执行完毕
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

            //重绘
            postInvalidate();
        }
    }

    /**
     * The cover button calls onExperienceClick and the score button calls onFinishClick; other ids
     * are ignored.
     */
    @Override
    public void onClick(View v) {

        int resId = v.getId();

        if (resId == R.id.kyc_cover_btn) {
            mCallback.onExperienceClick();
        } else if (resId == R.id.kyc_score_btn) {
            mCallback.onFinishClick();
        }
    }
}
