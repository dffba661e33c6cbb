/*
 * Re-exports two dimension resource ids from the imported R class, with each field named exactly
 * after its resource.
 */
package app.topics.res;

import com.solrodor.getwestlondon.R;

public final class TopicsDimenIds {

    public static final int single_topic_new_article_button_bottom_margin = R.dimen.single_topic_new_article_button_bottom_margin;
    public static final int teaser_large_image_with_curve_height = R.dimen.teaser_large_image_with_curve_height;
}
