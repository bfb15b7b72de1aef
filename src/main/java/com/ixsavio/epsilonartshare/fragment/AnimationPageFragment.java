/*
 * Plays a scripted, multi-scene tutorial animation for one page, choosing both the layout and the
 * script from the "ARG_PAGE" fragment argument. getLayoutId reads the page index, and bindViews
 * keeps the inflated root and marks the fragment ready. From then on, setUserVisibleHint replays
 * the page's script each time the page becomes visible and ends it when the page is hidden. Each
 * playPageN builds its ObjectAnimators, stores them in animators in the order they fire, and
 * chains them through onAnimationEnd listeners, so each step reveals the next views and starts the
 * next animator. Scene changes inside a page hide every direct child of the root with
 * setChildrenVisibility(false) before revealing the next views, and pages 3 to 6 swap image
 * resources by the current language code.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixsavio.banner.util.DensityUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.LanguageManager;
import com.ixsavio.epsilonartshare.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * pageIndex is written only by getLayoutId, so bindViews and setUserVisibleHint act on page 0
 * unless getLayoutId has already run for this instance.
 */
public class AnimationPageFragment extends BaseFragment {

    /**
     * ButterKnife binds these from whichever page layout was inflated. The same IDs play a
     * different role on each page, so what a field shows depends on pageIndex.
     */
    @BindView(R.id.animation_image_1)
    ImageView imageView1;
    @BindView(R.id.animation_image_2)
    ImageView imageView2;
    @BindView(R.id.animation_image_3)
    ImageView imageView3;
    @BindView(R.id.animation_image_4)
    ImageView imageView4;
    @BindView(R.id.animation_image_5)
    ImageView imageView5;
    @BindView(R.id.animation_image_6)
    ImageView imageView6;
    @BindView(R.id.animation_image_7)
    ImageView imageView7;
    @BindView(R.id.animation_image_8)
    ImageView imageView8;
    @BindView(R.id.animation_text_1)
    TextView textView1;
    @BindView(R.id.animation_text_2)
    TextView textView2;

    /**
     * Root of the inflated page; it is null until bindViews runs. playPageN looks up, from here,
     * the views that have no bound field, and setChildrenVisibility walks its direct children.
     */
    private View rootView2;
    /**
     * Animators of the page that played last, listed in the order their listeners start them. Each
     * playPageN replaces the list with a fixed-size Arrays.asList, and endAnimations relies on
     * that order. The list is empty until the first play.
     */
    private List<ObjectAnimator> animators = new ArrayList<>();
    /**
     * Page number from the arguments; it is 0 both for page 0 and when no argument was given.
     */
    private int pageIndex;
    /**
     * Set once bindViews has stored the root, so visibility changes that arrive before the views
     * exist are ignored.
     */
    private boolean initialized = false;

    @Override
    protected int getLayoutId() {
        // Without arguments, pageIndex keeps its current value, which is 0 on a fresh instance, so
        // the page-0 layout is used.
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is missing, which also selects page 0.
            pageIndex = getArguments().getInt("ARG_PAGE");
        }

        // Any index outside 1 to 7 gets the page-0 layout. playPage has no default branch, so a
        // negative or larger index shows that layout without running any script.
        switch (pageIndex) {
            case 1: return R.layout.fragment_animation_page1_constraint;
            case 2: return R.layout.fragment_animation_page2_constraint;
            case 3: return R.layout.fragment_animation_page3_constraint;
            case 4: return R.layout.fragment_animation_page4_constraint;
            case 5: return R.layout.fragment_animation_page5_constraint;
            case 6: return R.layout.fragment_animation_page6_constraint;
            case 7: return R.layout.fragment_animation_page7_constraint;
            default: return R.layout.fragment_animation_page0_constraint;
        }
    }

    /**
     * 结束所有动画
     */
    public void endAnimations() {
        // end() jumps each animator to its final value and calls its onAnimationEnd listeners, so
        // the chained listeners still run here. They reveal views, set texts and start the next
        // animator, which a later pass of this loop ends too, since every page lists its animators
        // in chain order. The final hide then clears whatever those listeners revealed among the
        // root's direct children.
        for (int i = 0; i < animators.size(); i++) {
            ObjectAnimator animator = animators.get(i);
            // 直接结束当前动画，效果是直接到最后状态
            animator.end();
        }

        // 中断所有动画后，对所有子View进行可见性设置
        setChildrenVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before bindViews there is no root and no bound views, so the hint is only passed to the
        // superclass.
        if (initialized) {
            if (isVisibleToUser) {
                // The direct children are hidden first, because an earlier run or endAnimations
                // can leave them visible at their end alphas, and each script reveals its views
                // step by step from a hidden start.
                setChildrenVisibility(false);
                // Builds fresh animators for the page and replaces the animators list, dropping
                // the previous run's animators from it.
                playPage(pageIndex);
            } else {
                // Jumps the running script to its end and hides the children, so nothing of the
                // script shows until the next visible hint replays it.
                endAnimations();
            }
        }
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        // Must be stored before any playPageN runs, since each one calls findViewById on it and
        // setChildrenVisibility reads it.
        rootView2 = rootView;
        initialized = true;

        // Only page 0 starts here; every other page waits for setUserVisibleHint(true) after this
        // point.
        if (pageIndex == 0) {
            playPage(0);
        }
    }

    private void playPage(int pageIndex) {

        // The parameter shadows the field of the same name. Values outside 0 to 7 match no case
        // and start nothing.
        switch (pageIndex) {
            case 0: playPage0Animation(); break;
            case 1: playPage1Animation(); break;
            case 2: playPage2Animation(); break;
            case 3: playPage3Animation(); break;
            case 4: playPage4Animation(); break;
            case 5: playPage5Animation(); break;
            case 6: playPage6Animation(); break;
            case 7: playPage7Animation(); break;
        }
    }

    /**
     * Two scenes run as one sequential chain: 400 + 400 + 400 + 200 ms, then 2000 ms for the pair
     * started together, then 300 + 800 + 400 + 400 ms, about 5300 ms in all. The first scene ends
     * when animation6 finishes; its listener hides all children and reveals the second scene's
     * views.
     */
    private void playPage0Animation() {

        // Both scales shrink from 1.6 to 1.2 while alpha runs through keyframes 0, 1, 1, 1.
        // Keyframes are spread evenly over the progress, so imageView2 is opaque after the first
        // third and only keeps shrinking for the rest.
        PropertyValuesHolder animation2PropertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 1.6f, 1.2f);
        PropertyValuesHolder animation2PropertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 1.6f, 1.2f);
        PropertyValuesHolder animation2PropertyValuesHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        ObjectAnimator animation2 = ObjectAnimator.ofPropertyValuesHolder(imageView2, animation2PropertyValuesHolderX, animation2PropertyValuesHolderY, animation2PropertyValuesHolderAlpha);
        animation2.setDuration(400);

        // Each plain fade starts at alpha 0, so a view made visible just before its fade starts
        // still appears transparent on the first frame.
        ObjectAnimator animation3 = ObjectAnimator.ofFloat(textView1, "alpha", 0.0f, 1.0f);
        animation3.setDuration(400);

        ObjectAnimator animation4 = ObjectAnimator.ofFloat(imageView3, "alpha", 0.0f, 1.0f);
        animation4.setDuration(400);

        ObjectAnimator animation51 = ObjectAnimator.ofFloat(imageView4, "alpha", 0.0f, 1.0f);
        animation51.setDuration(200);

        // Nine rotation values give eight equal steps of progress. The view dips to -56 degrees,
        // swings to -45 at the midpoint and returns to -55, matching the rotation set just before
        // it becomes visible.
        PropertyValuesHolder animation52PropertyValuesHolderRotate = PropertyValuesHolder.ofFloat("rotation", -55, -56, -55, -50, -45, -50, -55, -56, -55);
        // Eleven translationY values run over the same 1400 ms as the nine rotation values, so the
        // two holders step at different points. The drop peaks at 28 dp at the midpoint and ends
        // back at 0.
        PropertyValuesHolder animation52PropertyValuesHolderTranslateY = PropertyValuesHolder.ofFloat("translationY", dpToPx(0), dpToPx(-3), dpToPx(-5), dpToPx(5), dpToPx(20), dpToPx(28), dpToPx(20), dpToPx(5), dpToPx(-5), dpToPx(-3), dpToPx(0));
        ObjectAnimator animation52 = ObjectAnimator.ofPropertyValuesHolder(imageView4, animation52PropertyValuesHolderRotate, animation52PropertyValuesHolderTranslateY);
        animation52.setDuration(1400);

        // Ten alpha values give nine steps. imageView5 stays transparent for the first third,
        // peaks at full opacity at 3/9 of the progress, is gone again by 4/9 and stays transparent
        // for the rest of the 2000 ms, which keeps the scene on screen after the flash.
        ObjectAnimator animation6 = ObjectAnimator.ofFloat(imageView5, "alpha", 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        animation6.setDuration(2000);

        ObjectAnimator animation7 = ObjectAnimator.ofFloat(imageView8, "alpha", 0.0f, 1.0f);
        animation7.setDuration(300);

        ObjectAnimator animation8 = ObjectAnimator.ofFloat(textView2, "alpha", 0.0f, 1.0f);
        animation8.setDuration(800);

        ObjectAnimator animation9 = ObjectAnimator.ofFloat(imageView7, "alpha", 0.0f, 1.0f);
        animation9.setDuration(400);

        ObjectAnimator animation10 = ObjectAnimator.ofFloat(imageView6, "alpha", 0.0f, 1.0f);
        animation10.setDuration(400);

        // Listed in chain order, which endAnimations depends on; animation52 comes before
        // animation6 because animation51's listener starts them in that order.
        animators = Arrays.asList(animation2, animation3, animation4, animation51, animation52, animation6, animation7, animation8, animation9, animation10);
        // Each listener makes the next target visible before starting its fade, since
        // setChildrenVisibility may have hidden it.
        animation2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                textView1.setVisibility(View.VISIBLE);
                animation3.start();
            }
        });
        animation3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView3.setVisibility(View.VISIBLE);
                animation4.start();
            }
        });
        animation4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A pivot at the top-left corner makes the rotation keyframes swing imageView4
                // around that corner instead of its centre.
                imageView4.setPivotX(0);
                imageView4.setPivotY(0);
                // -55 degrees is the first rotation keyframe of animation52, so the view fades in
                // already at the angle the swing starts from.
                imageView4.setRotation(-55);
                imageView4.setVisibility(View.VISIBLE);
                animation51.start();
            }
        });
        animation51.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // animation52 (1400 ms) and animation6 (2000 ms) start together. The scene change
                // hangs off the longer animation6, so the swing finishes about 600 ms before the
                // children are hidden.
                animation52.start();
                imageView5.setVisibility(View.VISIBLE);
                animation6.start();
            }
        });
        animation6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 隐藏所有子View
                setChildrenVisibility(false);
                // Second scene: after the hide, imageView8, textView2, imageView7 and imageView6
                // are revealed one at a time, each just before its own fade starts.
                imageView8.setVisibility(View.VISIBLE);
                animation7.start();
            }
        });
        animation7.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                textView2.setVisibility(View.VISIBLE);
                animation8.start();
            }
        });
        animation8.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView7.setVisibility(View.VISIBLE);
                animation9.start();
            }
        });
        animation9.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView6.setVisibility(View.VISIBLE);
                animation10.start();
            }
        });

        // imageView1 has no animator and appears at once; imageView2 becomes visible but starts at
        // alpha 0 through animation2.
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);

        animation2.start();
    }

    /**
     * Three scenes are driven by one chain. The first ends with animation5 after 300 + 3000 ms;
     * the second runs 300 + 300 + 2000 + 300 + 300 + 2000 ms; the third runs 300 + 800 + 1500 +
     * 200 + 300 ms, about 11.6 s in total. Views without a bound field are looked up from the
     * root.
     */
    private void playPage1Animation() {
        // findViewById returns null when the inflated layout lacks an ID, which is why the
        // listeners below check these views before changing their visibility.
        final ImageView image9 = rootView2.findViewById(R.id.animation_image_9);
        final ImageView image10 = rootView2.findViewById(R.id.animation_image_10);
        final ImageView image11 = rootView2.findViewById(R.id.animation_image_11);
        final ImageView image12 = rootView2.findViewById(R.id.animation_image_12);
        final ImageView image13 = rootView2.findViewById(R.id.animation_image_13);
        final ImageView image14 = rootView2.findViewById(R.id.animation_image_14);
        final ImageView image15 = rootView2.findViewById(R.id.animation_image_15);
        final ImageView image16 = rootView2.findViewById(R.id.animation_image_16);
        final TextView text3 = rootView2.findViewById(R.id.animation_text_3);
        final TextView text4 = rootView2.findViewById(R.id.animation_text_4);

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(imageView2, "alpha", 0.0f, 1.0f);
        animation2.setDuration(300);

        // With three values 0, 1, 1, imageView3 reaches full size halfway through the 300 ms and
        // holds there.
        PropertyValuesHolder animation3PropertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f, 1.0f);
        PropertyValuesHolder animation3PropertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f, 1.0f);
        final ObjectAnimator animation3 = ObjectAnimator.ofPropertyValuesHolder(imageView3, animation3PropertyValuesHolderX, animation3PropertyValuesHolderY);
        animation3.setDuration(300);

        PropertyValuesHolder animation4PropertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder animation4PropertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        final ObjectAnimator animation4 = ObjectAnimator.ofPropertyValuesHolder(imageView4, animation4PropertyValuesHolderX, animation4PropertyValuesHolderY);
        animation4.setDuration(300);

        // With five values 0, 0, 1, 1, 1 over 3000 ms, textView1 stays transparent for the first
        // quarter, is opaque by the half and holds, which keeps scene one on screen.
        ObjectAnimator animation5 = ObjectAnimator.ofFloat(textView1, "alpha", 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
        animation5.setDuration(3000);

        // Unlike the dp-based offsets on other pages, these translations are raw pixels, so the
        // distance the view slides in from varies with screen density.
        ObjectAnimator animation6PropertyValuesHolderTranslateX = ObjectAnimator.ofFloat(imageView6, "translationX", -800.0f, 0.0f);
        animation6PropertyValuesHolderTranslateX.setDuration(300);

        // With values -300, 0, 0, imageView7 drops into place in the first half of the 300 ms and
        // rests for the second half.
        ObjectAnimator animation8 = ObjectAnimator.ofFloat(imageView7, "translationY", -300.0f, 0.0f, 0.0f);
        animation8.setDuration(300);

        ObjectAnimator animation6 = ObjectAnimator.ofFloat(textView2, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation6.setDuration(2000);

        // Scale keyframes 0, 0, 1, 1 run against translationX -300, -150, 0, 0. For the first
        // third, imageView5 slides from -300 to -150 px while still at zero size; it grows to full
        // size while sliding home in the second third, and rests for the last third.
        PropertyValuesHolder animation7PropertyValuesHolderScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 0.0f, 1.0f, 1.0f);
        PropertyValuesHolder animation7PropertyValuesHolderScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 0.0f, 1.0f, 1.0f);
        PropertyValuesHolder animation7PropertyValuesHolderTranslateX = PropertyValuesHolder.ofFloat("translationX", -300.0f, -150.0f, 0.0f, 0.0f);
        ObjectAnimator animation7 = ObjectAnimator.ofPropertyValuesHolder(imageView5, animation7PropertyValuesHolderScaleX, animation7PropertyValuesHolderScaleY, animation7PropertyValuesHolderTranslateX);
        animation7.setDuration(700);

        ObjectAnimator animation9 = ObjectAnimator.ofFloat(image9, "alpha", 0.0f, 1.0f);
        animation9.setDuration(300);

        PropertyValuesHolder animation10PropertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder animation10PropertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        ObjectAnimator animation10 = ObjectAnimator.ofPropertyValuesHolder(image10, animation10PropertyValuesHolderX, animation10PropertyValuesHolderY);
        animation10.setDuration(300);

        ObjectAnimator animation11 = ObjectAnimator.ofFloat(imageView8, "translationX", -200.0f, 0.0f, 0.0f);
        animation11.setDuration(400);

        ObjectAnimator animation12 = ObjectAnimator.ofFloat(text3, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation12.setDuration(2000);

        ObjectAnimator animation13 = ObjectAnimator.ofFloat(image11, "alpha", 0.0f, 1.0f);
        animation13.setDuration(300);

        // This holder has three values and the alpha holder two, each spread over the full 800 ms,
        // so image12 reaches x 0 halfway through but is fully opaque only at the end.
        PropertyValuesHolder animation14PropertyValuesHolderX = PropertyValuesHolder.ofFloat("translationX", -300.0f, 0.0f, 0.0f);
        PropertyValuesHolder animation14PropertyValuesHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        ObjectAnimator animation14 = ObjectAnimator.ofPropertyValuesHolder(image12, animation14PropertyValuesHolderX, animation14PropertyValuesHolderAlpha);
        animation14.setDuration(800);

        ObjectAnimator animation15 = ObjectAnimator.ofFloat(image13, "translationX", 200.0f, 0.0f, 0.0f);
        animation15.setDuration(800);

        ObjectAnimator animation16 = ObjectAnimator.ofFloat(text4, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation16.setDuration(1500);

        PropertyValuesHolder animation17PropertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder animation17PropertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        PropertyValuesHolder animation17PropertyValuesHolderTranslateY = PropertyValuesHolder.ofFloat("translationY", -100.0f, 0.0f);
        ObjectAnimator animation17 = ObjectAnimator.ofPropertyValuesHolder(image14, animation17PropertyValuesHolderX, animation17PropertyValuesHolderY, animation17PropertyValuesHolderTranslateY);
        animation17.setDuration(200);

        ObjectAnimator animation18 = ObjectAnimator.ofFloat(image16, "translationX", 400.0f, 0.0f);
        animation18.setDuration(300);

        ObjectAnimator animation19 = ObjectAnimator.ofFloat(textView1, "alpha", 0.0f, 1.0f);
        animation19.setDuration(300);

        // Listed in chain order, which endAnimations depends on.
        animators = Arrays.asList(animation2, animation3, animation4, animation5, animation6PropertyValuesHolderTranslateX, animation8, animation6, animation7, animation9, animation10, animation11, animation12, animation13, animation14, animation15, animation16, animation17, animation18, animation19);
        animation2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView3.setVisibility(View.VISIBLE);
                animation3.start();
                // textView1 is reused later with other strings, so each scene sets its text before
                // revealing it.
                textView1.setText(R.string.we_buy_valuable_collectibles);
                textView1.setVisibility(View.VISIBLE);
                // animation3 and animation5 run side by side; only animation5's end moves the page
                // to the next scene.
                animation5.start();
            }
        });
        animation3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView4.setVisibility(View.VISIBLE);
                animation4.start();
            }
        });
        animation5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Scene two: hide every direct child of the root, then reveal only imageView6 and
                // slide it in.
                setChildrenVisibility(false);
                imageView6.setVisibility(View.VISIBLE);
                animation6PropertyValuesHolderTranslateX.start();
            }
        });
        animation6PropertyValuesHolderTranslateX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView7.setVisibility(View.VISIBLE);
                animation8.start();
            }
        });
        animation8.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                textView2.setText(R.string.users_can_either_buy);
                textView2.setVisibility(View.VISIBLE);
                // animation6 (2000 ms) and animation7 (700 ms) start together; only animation6's
                // end continues the chain.
                animation6.start();
                imageView5.setVisibility(View.VISIBLE);
                animation7.start();
            }
        });
        animation6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Guarded because the lookup above may have found nothing; the animator is started
                // either way.
                if (image9 != null) {
                    image9.setVisibility(View.VISIBLE);
                }
                animation9.start();
            }
        });
        animation9.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (image10 != null) {
                    image10.setVisibility(View.VISIBLE);
                }
                animation10.start();
            }
        });
        animation10.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView8.setVisibility(View.VISIBLE);
                if (text3 != null) {
                    text3.setText(R.string.or_invest_in_it);
                    text3.setVisibility(View.VISIBLE);
                }
                // animation11 and animation12 start together; animation12, at 2000 ms, is the one
                // whose end opens scene three.
                animation11.start();
                animation12.start();
            }
        });
        animation12.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Scene three: hide the direct children again and reveal image11 first.
                setChildrenVisibility(false);
                if (image11 != null) {
                    image11.setVisibility(View.VISIBLE);
                }
                animation13.start();
            }
        });
        animation13.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (image12 != null) {
                    image12.setVisibility(View.VISIBLE);
                }
                animation14.start();
            }
        });
        animation14.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (image13 != null) {
                    image13.setVisibility(View.VISIBLE);
                }
                if (text4 != null) {
                    text4.setText(R.string.when_you_invest_in_a_lot);
                    text4.setVisibility(View.VISIBLE);
                }
                // animation15 runs side by side with animation16; only animation16's end continues
                // the chain.
                animation15.start();
                animation16.start();
            }
        });
        animation16.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (image14 != null) {
                    image14.setVisibility(View.VISIBLE);
                }
                animation17.start();
            }
        });
        animation17.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (image15 != null) {
                    image15.setVisibility(View.VISIBLE);
                }
                if (image16 != null) {
                    image16.setVisibility(View.VISIBLE);
                }
                animation18.start();
                // textView1 was hidden at the start of scene two. Here it gets its third text and
                // fades in again through animation19, which runs alongside animation18 as the
                // chain's last step.
                textView1.setText(R.string.when_that_lot_sells);
                textView1.setVisibility(View.VISIBLE);
                animation19.start();
            }
        });

        // These two appear first: imageView1 has no animator and shows at once, while imageView2
        // fades in through animation2.
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);

        animation2.start();
    }

    /**
     * A single scene of 600 ms steps: six run one after another and the last two together, so the
     * chain ends after 4200 ms, when text3 is shown without a fade. No step hides the children.
     */
    private void playPage2Animation() {
        final TextView text3 = rootView2.findViewById(R.id.animation_text_3);

        // With values 0, 1, 1, 1 over 600 ms, each view fades in during the first third and then
        // holds, leaving a pause before the next step.
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(imageView1, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation1.setDuration(600);

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(imageView2, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation2.setDuration(600);

        ObjectAnimator animation3 = ObjectAnimator.ofFloat(textView1, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation3.setDuration(600);

        ObjectAnimator animation4 = ObjectAnimator.ofFloat(imageView4, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation4.setDuration(600);

        ObjectAnimator animation5 = ObjectAnimator.ofFloat(textView2, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation5.setDuration(600);

        ObjectAnimator animation6 = ObjectAnimator.ofFloat(imageView5, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation6.setDuration(600);

        ObjectAnimator animation7 = ObjectAnimator.ofFloat(imageView6, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation7.setDuration(600);

        ObjectAnimator animation8 = ObjectAnimator.ofFloat(imageView7, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation8.setDuration(600);

        // Listed in chain order, which endAnimations relies on.
        animators = Arrays.asList(animation1, animation2, animation3, animation4, animation5, animation6, animation7, animation8);

        animation1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView2.setVisibility(View.VISIBLE);
                animation2.start();
            }
        });
        animation2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                textView1.setText(R.string.once_your_membership);
                textView1.setVisibility(View.VISIBLE);
                animation3.start();
            }
        });
        animation3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // imageView3 has no animator and shows at once alongside imageView4's fade.
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.VISIBLE);
                animation4.start();
            }
        });
        animation4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                textView2.setText(R.string.you_can_begin_investing_in);
                textView2.setVisibility(View.VISIBLE);
                animation5.start();
            }
        });
        animation5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView5.setVisibility(View.VISIBLE);
                animation6.start();
            }
        });
        animation6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView6.setVisibility(View.VISIBLE);
                imageView7.setVisibility(View.VISIBLE);
                // Both run 600 ms, but only animation7 has a listener, so it times the last step.
                animation7.start();
                animation8.start();
            }
        });
        animation7.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // text3 has no animator, so it appears at whatever alpha it already has.
                if (text3 != null) {
                    text3.setText(R.string.or_purchasing_lots_from);
                    text3.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only imageView1 is made visible before the chain starts; every later view is revealed by
        // a listener.
        imageView1.setVisibility(View.VISIBLE);

        animation1.start();
    }

    /**
     * Three scenes totalling 20.3 s: 500 + 2500 + 1000 + 2500 ms, then 8000 + 3 × 1500 ms, then
     * 500 + 800 ms. Several animators hold a constant alpha of 1 and serve only as timers whose
     * end listener moves the script on.
     */
    private void playPage3Animation() {
        final ImageView image9 = rootView2.findViewById(R.id.animation_image_9);
        final ImageView image10 = rootView2.findViewById(R.id.animation_image_10);
        final ImageView image11 = rootView2.findViewById(R.id.animation_image_11);
        final ImageView image12 = rootView2.findViewById(R.id.animation_image_12);
        // Looked up as a LinearLayout on this page, whereas page 1 looks up the same ID as a
        // TextView; a view of another type would fail this cast.
        final LinearLayout text4Layout = rootView2.findViewById(R.id.animation_text_4);
        final View whiteBackground1 = rootView2.findViewById(R.id.animation_white_background_1);
        final View whiteBackground2 = rootView2.findViewById(R.id.animation_white_background_2);

        // From 1 to 1 the alpha never changes, so this 500 ms run is only a delay before the four
        // images appear.
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(text4Layout, "alpha", 1.0f, 1.0f);
        animation1.setDuration(500);

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(imageView1, "alpha", 1.0f, 1.0f);
        animation2.setDuration(2500);

        // Scale 0, 1, 0, 1 in three equal steps over 1000 ms: imageView5 grows, shrinks back to
        // nothing and grows again. animation9 does the same to imageView6 in parallel.
        final PropertyValuesHolder animation8PropertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f, 0.0f, 1.0f);
        final PropertyValuesHolder animation8PropertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f, 0.0f, 1.0f);
        final ObjectAnimator animation8 = ObjectAnimator.ofPropertyValuesHolder(imageView5, animation8PropertyValuesHolderX, animation8PropertyValuesHolderY);
        animation8.setDuration(1000);

        PropertyValuesHolder animation9PropertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f, 0.0f, 1.0f);
        PropertyValuesHolder animation9PropertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f, 0.0f, 1.0f);
        ObjectAnimator animation9 = ObjectAnimator.ofPropertyValuesHolder(imageView6, animation9PropertyValuesHolderX, animation9PropertyValuesHolderY);
        animation9.setDuration(1000);

        ObjectAnimator animation10 = ObjectAnimator.ofFloat(imageView1, "alpha", 1.0f, 1.0f);
        animation10.setDuration(2500);

        // imageView7 slides up by 110 dp over 1500 ms while textView1 fades in.
        ObjectAnimator animation3 = ObjectAnimator.ofFloat(imageView7, "translationY", dpToPx(0), dpToPx(-110));
        animation3.setDuration(1500);

        // With ten values over 8000 ms, textView1 is transparent for the first ninth, opaque from
        // two ninths on, and holds, which keeps scene two on screen for 8 s.
        ObjectAnimator animation4 = ObjectAnimator.ofFloat(textView1, "alpha", 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        animation4.setDuration(8000);

        // These are constant-alpha timers, each holding its image for 1500 ms. The listeners swap
        // image11, image10 and image9 in turn, so one is shown at a time.
        ObjectAnimator animation5 = ObjectAnimator.ofFloat(image11, "alpha", 1.0f, 1.0f);
        animation5.setDuration(1500);

        ObjectAnimator animation6 = ObjectAnimator.ofFloat(image10, "alpha", 1.0f, 1.0f);
        animation6.setDuration(1500);

        ObjectAnimator animation12 = ObjectAnimator.ofFloat(image9, "alpha", 1.0f, 1.0f);
        animation12.setDuration(1500);

        ObjectAnimator animation7 = ObjectAnimator.ofFloat(textView2, "alpha", 0.0f, 1.0f);
        animation7.setDuration(500);

        ObjectAnimator animation13 = ObjectAnimator.ofFloat(image12, "alpha", 0.0f, 1.0f);
        animation13.setDuration(800);

        // Listed in chain order, which endAnimations relies on.
        animators = Arrays.asList(animation1, animation2, animation8, animation9, animation10, animation3, animation4, animation5, animation6, animation12, animation7, animation13);

        animation1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // All four images appear together at once; animation2 then holds them for 2500 ms.
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.VISIBLE);
                animation2.start();
            }
        });
        animation2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView5.setVisibility(View.VISIBLE);
                imageView6.setVisibility(View.VISIBLE);
                // Both run 1000 ms; only animation8's end continues the chain.
                animation8.start();
                animation9.start();
            }
        });
        animation8.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation10.start();
            }
        });
        animation10.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Scene two: hide the direct children, then reveal the two backgrounds, the two
                // images and textView1.
                setChildrenVisibility(false);
                imageView7.setVisibility(View.VISIBLE);
                imageView8.setVisibility(View.VISIBLE);
                if (whiteBackground1 != null) {
                    whiteBackground1.setVisibility(View.VISIBLE);
                }
                if (whiteBackground2 != null) {
                    whiteBackground2.setVisibility(View.VISIBLE);
                }
                textView1.setVisibility(View.VISIBLE);
                // animation3 (1500 ms) and animation4 (8000 ms) run together; animation4 decides
                // when the scene moves on.
                animation3.start();
                animation4.start();
            }
        });
        animation4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (image11 != null) {
                    image11.setVisibility(View.VISIBLE);
                }
                animation5.start();
            }
        });
        animation5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (image10 != null) {
                    image10.setVisibility(View.VISIBLE);
                }
                if (image11 != null) {
                    // Hides the previous image as the next one appears.
                    image11.setVisibility(View.INVISIBLE);
                }
                animation6.start();
            }
        });
        animation6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (image10 != null) {
                    image10.setVisibility(View.INVISIBLE);
                }
                if (image9 != null) {
                    image9.setVisibility(View.VISIBLE);
                }
                animation12.start();
            }
        });
        animation12.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Scene three: hide again, then fade in textView2 and image12 one after the other.
                setChildrenVisibility(false);
                textView2.setText(R.string.the_price_of_one_interest);
                textView2.setVisibility(View.VISIBLE);
                animation7.start();
            }
        });
        animation7.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (image12 != null) {
                    image12.setVisibility(View.VISIBLE);
                }
                animation13.start();
            }
        });

        // Codes 1 to 4 each select a pair of images for imageView7 and imageView8; any other code
        // keeps the images the layout declares.
        final int languageCode = LanguageManager.getCurrentLanguage();
        if (languageCode == 1) {
            imageView7.setImageResource(R.mipmap.invest_buy_cn_custom_3);
            imageView8.setImageResource(R.mipmap.tutorial_001_004_b_011_cn);
        } else if (languageCode == 2) {
            imageView7.setImageResource(R.mipmap.invest_buy_td_custom_3);
            imageView8.setImageResource(R.mipmap.tutorial_001_004_b_011_td);
        } else if (languageCode == 3) {
            imageView7.setImageResource(R.mipmap.tutorial_001_004_b_01bis_custom);
            imageView8.setImageResource(R.mipmap.tutorial_001_004_b_011);
        } else if (languageCode == 4) {
            imageView7.setImageResource(R.mipmap.invest_buy_fr_custom_3);
            imageView8.setImageResource(R.mipmap.tutorial_001_004_b_011_fr);
        }

        // text4Layout is the only view revealed before the chain starts; animation1 keeps it
        // opaque for its 500 ms.
        if (text4Layout != null) {
            text4Layout.setVisibility(View.VISIBLE);
        }

        animation1.start();
    }

    /**
     * Two scenes: 500 + 2500 + 500 + 3000 ms, then 500 + 1500 + 300 + 500 + 300 ms, about 9.6 s in
     * all. The images for imageView1 and imageView2 depend on the language code.
     */
    private void playPage4Animation() {
        final TextView text3 = rootView2.findViewById(R.id.animation_text_3);
        final View whiteBackground1 = rootView2.findViewById(R.id.animation_white_background_1);
        final View whiteBackground2 = rootView2.findViewById(R.id.animation_white_background_2);

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(imageView2, "alpha", 0.0f, 1.0f);
        animation2.setDuration(500);

        // With values 0, 0, 1, textView1 stays transparent for the first half of its progress and
        // fades in over the second half, alongside imageView1's slide.
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(textView1, "alpha", 0.0f, 0.0f, 1.0f);
        animation1.setDuration(1000);

        // imageView1 moves from 100 dp below its layout position to 280 dp above it over 2500 ms.
        ObjectAnimator animation3 = ObjectAnimator.ofFloat(imageView1, "translationY", dpToPx(100), dpToPx(-280));
        animation3.setDuration(2500);

        // animation4 holds imageView3 transparent for 500 ms after it becomes visible. animation5
        // then sets it straight to opaque and holds it for 3000 ms, so it pops in rather than
        // fades.
        ObjectAnimator animation4 = ObjectAnimator.ofFloat(imageView3, "alpha", 0.0f, 0.0f);
        animation4.setDuration(500);

        ObjectAnimator animation5 = ObjectAnimator.ofFloat(imageView3, "alpha", 1.0f, 1.0f);
        animation5.setDuration(3000);

        ObjectAnimator animation6 = ObjectAnimator.ofFloat(imageView4, "alpha", 0.0f, 1.0f);
        animation6.setDuration(500);

        PropertyValuesHolder animation7AlphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        // Slides imageView5 in from 400 px to the left while it fades in; the offset is in raw
        // pixels, not dp.
        PropertyValuesHolder animation7TranslateX = PropertyValuesHolder.ofFloat("translationX", -400.0f, 0.0f);
        ObjectAnimator animation7 = ObjectAnimator.ofPropertyValuesHolder(imageView5, animation7AlphaValuesHolder, animation7TranslateX);
        animation7.setDuration(600);

        // With values 0, 1, 1, textView2 is opaque halfway through the 1500 ms and then held
        // before the next step.
        ObjectAnimator animation8 = ObjectAnimator.ofFloat(textView2, "alpha", 0.0f, 1.0f, 1.0f);
        animation8.setDuration(1500);

        ObjectAnimator animation9 = ObjectAnimator.ofFloat(imageView8, "alpha", 0.0f, 1.0f);
        animation9.setDuration(300);

        PropertyValuesHolder animation10AlphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder animation10TranslateX = PropertyValuesHolder.ofFloat("translationX", 400.0f, 0.0f);
        ObjectAnimator animation10 = ObjectAnimator.ofPropertyValuesHolder(imageView7, animation10AlphaValuesHolder, animation10TranslateX);
        animation10.setDuration(500);

        ObjectAnimator animation11 = ObjectAnimator.ofFloat(imageView6, "alpha", 0.0f, 1.0f);
        animation11.setDuration(500);

        ObjectAnimator animation12 = ObjectAnimator.ofFloat(text3, "alpha", 0.0f, 1.0f);
        animation12.setDuration(300);

        // Listed in chain order, which endAnimations relies on.
        animators = Arrays.asList(animation2, animation1, animation3, animation4, animation5, animation6, animation7, animation8, animation9, animation10, animation11, animation12);

        animation2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView1.setVisibility(View.VISIBLE);
                // animation3 and animation1 run together; the chain continues only from
                // animation3.
                animation3.start();
                textView1.setVisibility(View.VISIBLE);
                animation1.start();
            }
        });

        animation3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView3.setVisibility(View.VISIBLE);
                animation4.start();
            }
        });
        animation4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation5.start();
            }
        });
        animation5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Scene two: hide the direct children, then reveal imageView4.
                setChildrenVisibility(false);
                imageView4.setVisibility(View.VISIBLE);
                animation6.start();
            }
        });
        animation6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView5.setVisibility(View.VISIBLE);
                animation7.start();
                textView2.setVisibility(View.VISIBLE);
                // animation7 (600 ms) and animation8 (1500 ms) run together; only animation8's end
                // continues the chain.
                animation8.start();
            }
        });
        animation8.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView8.setVisibility(View.VISIBLE);
                animation9.start();
            }
        });
        animation9.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView7.setVisibility(View.VISIBLE);
                animation10.start();
                imageView6.setVisibility(View.VISIBLE);
                // animation10 and animation11 run together for 500 ms; only animation11 has a
                // listener.
                animation11.start();
            }
        });
        animation11.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (text3 != null) {
                    text3.setVisibility(View.VISIBLE);
                }
                animation12.start();
            }
        });

        // Codes 1 to 4 each choose images for imageView1 and imageView2; any other code keeps the
        // layout's images.
        final int languageCode = LanguageManager.getCurrentLanguage();
        if (languageCode == 1) {
            imageView1.setImageResource(R.mipmap.invest_buy_cn_custom_1);
            imageView2.setImageResource(R.mipmap.tutorial_001_004_b_011_cn);
        } else if (languageCode == 2) {
            imageView1.setImageResource(R.mipmap.invest_buy_td_custom_1);
            imageView2.setImageResource(R.mipmap.tutorial_001_004_b_011_td);
        } else if (languageCode == 3) {
            imageView1.setImageResource(R.mipmap.tutorial_001_005_a_01bis);
            imageView2.setImageResource(R.mipmap.tutorial_001_004_b_011);
        } else if (languageCode == 4) {
            imageView1.setImageResource(R.mipmap.invest_buy_fr_custom_1);
            imageView2.setImageResource(R.mipmap.tutorial_001_004_b_011_fr);
        }

        // Neither background is shown unless both were found.
        if (whiteBackground1 != null && whiteBackground2 != null) {
            whiteBackground1.setVisibility(View.VISIBLE);
            whiteBackground2.setVisibility(View.VISIBLE);
        }

        // imageView2 is revealed before its own fade starts; imageView1 is revealed later, in
        // animation2's listener.
        imageView2.setVisibility(View.VISIBLE);

        animation2.start();
    }

    /**
     * One scene of 2000 + 1000 + 1000 ms: imageView1 slides up while textView1 fades in, then
     * imageView4 and imageView3 fade in one after the other. No step hides the children.
     */
    private void playPage5Animation() {

        final View whiteBackground1 = rootView2.findViewById(R.id.animation_white_background_1);
        final View whiteBackground2 = rootView2.findViewById(R.id.animation_white_background_2);
        // With four values 0, 0, 1, 1, textView1 is transparent for the first third and opaque
        // from two thirds on.
        ObjectAnimator text1Alpha = ObjectAnimator.ofFloat(textView1, "alpha", 0.0f, 0.0f, 1.0f, 1.0f);
        text1Alpha.setDuration(1000);

        // Moves imageView1 from 120 dp below its layout position to 320 dp above it.
        PropertyValuesHolder animation2PropertyValuesHolderTranslateY = PropertyValuesHolder.ofFloat("translationY", dpToPx(120), dpToPx(-320));
        ObjectAnimator animation2 = ObjectAnimator.ofPropertyValuesHolder(imageView1, animation2PropertyValuesHolderTranslateY);
        animation2.setDuration(2000);

        // With values 0, 0, 0, 1, each of imageView4 and imageView3 stays transparent for two
        // thirds of its 1000 ms and fades in over the last third.
        ObjectAnimator animation3 = ObjectAnimator.ofFloat(imageView4, "alpha", 0.0f, 0.0f, 0.0f, 1.0f);
        animation3.setDuration(1000);

        ObjectAnimator animation4 = ObjectAnimator.ofFloat(imageView3, "alpha", 0.0f, 0.0f, 0.0f, 1.0f);
        animation4.setDuration(1000);

        // text1Alpha has no listener and ends on its own; the chain runs through animation2,
        // animation3 and animation4.
        animators = Arrays.asList(text1Alpha, animation2, animation3, animation4);
        animation2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView4.setVisibility(View.VISIBLE);
                animation3.start();
            }
        });
        animation3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView3.setVisibility(View.VISIBLE);
                animation4.start();
            }
        });

        final int languageCode = LanguageManager.getCurrentLanguage();
        if (languageCode == 1) {
            imageView1.setImageResource(R.mipmap.invest_buy_cn_custom_2);
            imageView2.setImageResource(R.mipmap.tutorial_001_004_b_011_cn);
        } else if (languageCode == 2) {
            imageView1.setImageResource(R.mipmap.invest_buy_td_custom_2);
            imageView2.setImageResource(R.mipmap.tutorial_001_004_b_011_td);
        } else if (languageCode == 3) {
            imageView1.setImageResource(R.mipmap.tutorial_001_006_a_04bis_custom);
            imageView2.setImageResource(R.mipmap.tutorial_001_004_b_011);
        } else if (languageCode == 4) {
            imageView1.setImageResource(R.mipmap.invest_buy_fr_custom_2);
            imageView2.setImageResource(R.mipmap.tutorial_001_004_b_011_fr);
        }

        if (whiteBackground1 != null && whiteBackground2 != null) {
            whiteBackground1.setVisibility(View.VISIBLE);
            whiteBackground2.setVisibility(View.VISIBLE);
        }

        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);

        // animation2 starts first, then text1Alpha, so the slide and the text fade run side by
        // side.
        animation2.start();

        textView1.setVisibility(View.VISIBLE);
        text1Alpha.start();
    }

    /**
     * Three scenes, about 13.1 s in all: 300 + 1500 + 1000 + 1200 + 2500 ms, then 500 + 2000 ms,
     * then 500 + 3000 + 300 + 300 ms. Constant-alpha animators here serve as timers that hold a
     * view on screen before the next step.
     */
    private void playPage6Animation() {
        final LinearLayout image8_9Layout = rootView2.findViewById(R.id.animation_image_8_9);
        final LinearLayout image10_11_12Layout = rootView2.findViewById(R.id.animation_image_10_11_12);
        final TextView text3 = rootView2.findViewById(R.id.animation_text_3);
        final TextView text4 = rootView2.findViewById(R.id.animation_text_4);
        final TextView text5 = rootView2.findViewById(R.id.animation_text_5);
        final View whiteBackground1 = rootView2.findViewById(R.id.animation_white_background_1);
        final View whiteBackground2 = rootView2.findViewById(R.id.animation_white_background_2);

        ObjectAnimator animation1 = ObjectAnimator.ofFloat(imageView1, "alpha", 0.0f, 1.0f);
        animation1.setDuration(300);

        ObjectAnimator animation3 = ObjectAnimator.ofFloat(imageView2, "alpha", 0.0f, 1.0f);
        animation3.setDuration(300);

        // The same swing as page 0's, with a smaller drop peaking at 20 dp over 1500 ms.
        // imageView1's pivot and starting rotation are set below so the first keyframe matches.
        PropertyValuesHolder animation6PropertyValuesHolderRotate = PropertyValuesHolder.ofFloat("rotation", -55, -56, -55, -50, -45, -50, -55, -56, -55);
        PropertyValuesHolder animation6PropertyValuesHolderTranslateY = PropertyValuesHolder.ofFloat("translationY", dpToPx(0), dpToPx(-2), dpToPx(-3), dpToPx(5), dpToPx(15), dpToPx(20), dpToPx(15), dpToPx(5), dpToPx(-3), dpToPx(-2), dpToPx(0));
        ObjectAnimator animation6 = ObjectAnimator.ofPropertyValuesHolder(imageView1, animation6PropertyValuesHolderRotate, animation6PropertyValuesHolderTranslateY);
        animation6.setDuration(1500);

        // With five values 0, 0, 1, 0, 0, imageView3 flashes to full opacity at the midpoint and
        // is transparent again by three quarters.
        ObjectAnimator animation4 = ObjectAnimator.ofFloat(imageView3, "alpha", 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        animation4.setDuration(1500);

        // With six values, textView1 is transparent for the first fifth, opaque from two fifths
        // on, and held to the end of the 1500 ms.
        ObjectAnimator animation5 = ObjectAnimator.ofFloat(textView1, "alpha", 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        animation5.setDuration(1500);

        ObjectAnimator animation7 = ObjectAnimator.ofFloat(imageView4, "alpha", 0.0f, 1.0f);
        animation7.setDuration(500);

        ObjectAnimator animation8 = ObjectAnimator.ofFloat(imageView5, "alpha", 0.0f, 1.0f);
        animation8.setDuration(500);

        // Lifts imageView5 by 50 dp over 1000 ms after it becomes visible.
        ObjectAnimator animation11 = ObjectAnimator.ofFloat(imageView5, "translationY", dpToPx(0), dpToPx(-50));
        animation11.setDuration(1000);

        // From 1 to 1 the alpha never changes, so animation9 and animation12 only hold their views
        // for 2500 ms and 1200 ms.
        ObjectAnimator animation9 = ObjectAnimator.ofFloat(imageView6, "alpha", 1.0f, 1.0f);
        animation9.setDuration(2500);

        ObjectAnimator animation12 = ObjectAnimator.ofFloat(textView2, "alpha", 1.0f, 1.0f);
        animation12.setDuration(1200);

        ObjectAnimator animation10 = ObjectAnimator.ofFloat(text3, "alpha", 0.0f, 1.0f);
        animation10.setDuration(500);

        ObjectAnimator animation13 = ObjectAnimator.ofFloat(imageView7, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
        animation13.setDuration(2000);

        ObjectAnimator animation14 = ObjectAnimator.ofFloat(image8_9Layout, "alpha", 0.0f, 1.0f);
        animation14.setDuration(500);

        ObjectAnimator animation15 = ObjectAnimator.ofFloat(text4, "alpha", 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        animation15.setDuration(3000);

        ObjectAnimator animation16 = ObjectAnimator.ofFloat(image10_11_12Layout, "alpha", 0.0f, 1.0f);
        animation16.setDuration(300);

        ObjectAnimator animation17 = ObjectAnimator.ofFloat(text5, "alpha", 0.0f, 1.0f);
        animation17.setDuration(300);

        // Listed in chain order, which endAnimations relies on.
        animators = Arrays.asList(animation1, animation3, animation6, animation4, animation5, animation7, animation8, animation11, animation12, animation9, animation10, animation13, animation14, animation15, animation16, animation17);
        // animation1 and animation3 start together with the same duration; only animation3 has a
        // listener.
        animation3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                textView1.setText(R.string.all_our_artworks_and_collectible);
                textView1.setVisibility(View.VISIBLE);
                // animation6, animation5 and animation4 all run 1500 ms; the chain continues from
                // animation5 only.
                animation6.start();
                animation5.start();
                imageView3.setVisibility(View.VISIBLE);
                animation4.start();
            }
        });
        animation5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // imageView4 and imageView5 appear at once; only imageView5 then moves, through
                // animation11.
                imageView4.setVisibility(View.VISIBLE);
                imageView5.setVisibility(View.VISIBLE);
                animation11.start();
            }
        });
        animation11.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                textView2.setText(R.string.to_buy_a_lot);
                textView2.setVisibility(View.VISIBLE);
                animation12.start();
            }
        });
        animation12.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView6.setVisibility(View.VISIBLE);
                animation9.start();
            }
        });
        animation9.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Scene two: hide the direct children, then fade in text3.
                setChildrenVisibility(false);
                if (text3 != null) {
                    text3.setText(R.string.you_will_need_to_pay_a_deposit);
                    text3.setVisibility(View.VISIBLE);
                }
                animation10.start();
            }
        });
        animation10.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView7.setVisibility(View.VISIBLE);
                animation13.start();
            }
        });
        animation13.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Scene three: hide again, then fade in the first image row, its text, the second
                // row and the last text in turn.
                setChildrenVisibility(false);
                if (image8_9Layout != null) {
                    image8_9Layout.setVisibility(View.VISIBLE);
                }
                animation14.start();
            }
        });
        animation14.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (text4 != null) {
                    text4.setText(R.string.if_another_collector_bids);
                    text4.setVisibility(View.VISIBLE);
                }
                animation15.start();
            }
        });
        animation15.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (image10_11_12Layout != null) {
                    image10_11_12Layout.setVisibility(View.VISIBLE);
                }
                animation16.start();
            }
        });
        animation16.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (text5 != null) {
                    text5.setText(R.string.when_24_hours_have);
                    text5.setVisibility(View.VISIBLE);
                }
                animation17.start();
            }
        });

        // Codes 1 to 4 each choose images for imageView5 and imageView4; any other code keeps the
        // layout's images.
        final int languageCode = LanguageManager.getCurrentLanguage();
        if (languageCode == 1) {
            imageView5.setImageResource(R.mipmap.invest_buy_cn);
            imageView4.setImageResource(R.mipmap.tutorial_001_004_b_011_cn);
        } else if (languageCode == 2) {
            imageView5.setImageResource(R.mipmap.invest_buy_td);
            imageView4.setImageResource(R.mipmap.tutorial_001_004_b_011_td);
        } else if (languageCode == 3) {
            imageView5.setImageResource(R.mipmap.tutorial_001_006_a_04bis);
            imageView4.setImageResource(R.mipmap.tutorial_001_004_b_011);
        } else if (languageCode == 4) {
            imageView5.setImageResource(R.mipmap.invest_buy_fr);
            imageView4.setImageResource(R.mipmap.tutorial_001_004_b_011_fr);
        }

        // Neither background is shown unless both were found.
        if (whiteBackground1 != null && whiteBackground2 != null) {
            whiteBackground1.setVisibility(View.VISIBLE);
            whiteBackground2.setVisibility(View.VISIBLE);
        }

        // A top-left pivot and -55 degrees, the first rotation keyframe, make imageView1 fade in
        // at the angle animation6 swings from.
        imageView1.setPivotX(0);
        imageView1.setPivotY(0);
        imageView1.setRotation(-55);

        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);

        animation1.start();
        animation3.start();
    }

    /**
     * A single step: both text views fade in together over 500 ms after their texts are built as
     * styled HTML.
     */
    private void playPage7Animation() {

        final View whiteBackground1 = rootView2.findViewById(R.id.animation_white_background_1);
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(textView1, "alpha", 0.0f, 1.0f);
        animation1.setDuration(500);

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(textView2, "alpha", 0.0f, 1.0f);
        animation2.setDuration(500);

        animators = Arrays.asList(animation1, animation2);

        String text1 = "";
        String text2 = "";
        // Code 4 sets both parts of the first line small, sets the second line's first part small
        // and its last word big, and widens textView2's line spacing. Every other code takes the
        // else branch.
        if (LanguageManager.getCurrentLanguage() == 4) {
            text1 = "<small>" + getString(R.string.enjoy) + "</small> <small>" + getString(R.string.using_the) + "</small>";
            text2 = "<small>" + getString(R.string.epsilon_artShare) + "</small> <big>" + getString(R.string.app) + "</big> ";
            // Adds no extra spacing and applies a 1.3 multiplier to the line height.
            textView2.setLineSpacing(0, 1.3f);
        } else {
            // Android's Html parser scales text 1.25 times per <big> and 0.8 times per <small>, so
            // the four nested tags make the first word about 2.44 times the view's text size.
            text1 = "<big><big><big><big>" + getString(R.string.enjoy) + "</big></big></big></big> <small>" + getString(R.string.using_the) + "</small>";
            text2 = "<big><big>" + getString(R.string.epsilon_artShare) + "</big></big> <small>" + getString(R.string.app) + "</small> ";
        }
        // Html.FROM_HTML_MODE_LEGACY needs API 24 (Build.VERSION_CODES.N); older releases use the
        // one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView1.setText(Html.fromHtml(text1, Html.FROM_HTML_MODE_LEGACY));
            textView2.setText(Html.fromHtml(text2, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView1.setText(Html.fromHtml(text1));
            textView2.setText(Html.fromHtml(text2));
        }

        // Only the first background is used on this page.
        if (whiteBackground1 != null) {
            whiteBackground1.setVisibility(View.VISIBLE);
        }

        imageView1.setVisibility(View.VISIBLE);
        textView1.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);

        // Neither animator has a listener, so both fades run side by side and the page rests after
        // 500 ms.
        animation1.start();
        animation2.start();
    }

    /**
     * 将所有子View设为可见或隐藏
     */
    private void setChildrenVisibility(boolean visible) {
        // Does nothing until bindViews has stored a root, or when the root is not a ViewGroup.
        // Only direct children are changed; views nested inside child layouts keep their own
        // visibility.
        if (rootView2 instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView2;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = viewGroup.getChildAt(i);
                if (view != null) {
                    if (visible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps each child's space in the layout, so positions do not
                        // shift when scenes hide and reveal views.
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Converts through DensityUtils using the hosting activity. Objects.requireNonNull throws a
     * NullPointerException if the fragment is detached when a page builds its dp-based animators.
     */
    private int dpToPx(float dp){
        return DensityUtils.dpToPx(Objects.requireNonNull(getActivity()), dp);
    }
}
