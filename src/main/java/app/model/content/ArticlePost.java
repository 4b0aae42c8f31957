/*
 * Wraps one article found under the "post" key of an API response, and toArticleModels unwraps a
 * list of such wrappers into their articles.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bradevia.shuxue.model.response.unmix.ArticleModel;

import java.util.ArrayList;
import java.util.List;

public class ArticlePost extends ApiModel {
    protected ArticlePost() {
        super(null);
    }

    @Expose
    @SerializedName("post")
    ArticleModel post;

    public ArticleModel getPost() {
        return post;
    }

    /**
     * Keeps the input order and returns null for a null list; a null wrapper inside the list
     * throws NullPointerException.
     */
    public static List<ArticleModel> toArticleModels(List<ArticlePost> posts) {
        if (null != posts) {
            List<ArticleModel> articles = new ArrayList<>();
            for (ArticlePost post : posts) {
                articles.add(post.getPost());
            }
            return articles;
        }
        return null;
    }
}
