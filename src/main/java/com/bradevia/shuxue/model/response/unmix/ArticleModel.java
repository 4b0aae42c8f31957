/*
 * Holds one content item as deserialized by Gson from the server's JSON, with each field's wire
 * key given by @SerializedName, and derives display values from it. The integer type code drives
 * both getDetailUrl, which picks one of three detail-page URL templates, and the is* predicates
 * and label lookups. Nested inner classes carry the author, the pricing and file block (extend)
 * and the media block (more); getImage reads the media block when the item has no image of its
 * own. Prices in the extend block are kept as strings and parsed on demand, with the current
 * user's VIP status choosing which price applies.
 */
package com.bradevia.shuxue.model.response.unmix;

import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.model.prop.UserModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.net.api.AccountManager;
import app.net.model.ApiModel;

import framework.core.ActivityContext;
import framework.core.Utils;
import framework.core.text.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleModel extends ApiModel {
  @Expose
  @SerializedName("author")
  AuthorModel author;
  @Expose
  @SerializedName("category_id")
  int cid;
  @Expose
  @SerializedName("collected")
  boolean collected;
  @Expose
  @SerializedName("post_content")
  String content;
  @Expose
  @SerializedName("post_excerpt")
  String excerpt;
  @Expose
  @SerializedName("extend")
  ArticleExtendModel extend;
  @Expose
  @SerializedName("post_hits")
  int hits;
  @Expose
  @SerializedName("id")
  String id;
  @Expose
  @SerializedName("image")
  String image;
  /**
   * Sent as an int flag; isVip() treats only the exact value 1 as true, so 0, 2 or negative values
   * all read as false, and isShareFree() applies the same rule to shareFree.
   */
  @Expose
  @SerializedName("is_vip")
  int isVip;
  @Expose
  @SerializedName("is_private")
  int is_private;
  @Expose
  @SerializedName("post_like")
  int like;
  @Expose
  @SerializedName("more")
  ArticleMoreModel more;
  @Expose
  @SerializedName("published_time")
  String publishedTime;
  /**
   * Recommended items reuse this same class, so each element can carry its own nested recommends
   * list.
   */
  @Expose
  @SerializedName("recommends")
  List<ArticleModel> recommends;
  @Expose
  @SerializedName("share_free")
  int shareFree;
  @Expose
  @SerializedName("post_title")
  String title;
  /**
   * Type code read by the predicates: 0 isArticle, 2 isLesson, 3 isFile, 4 isTao, 5 isCreator;
   * code 1 has labels in getTypeName but no predicate.
   */
  @Expose
  @SerializedName("post_type")
  int type;

  @Expose
  @SerializedName("update_time")
  String updateTime;

  public ArticleModel(ActivityContext context) {
    super(context);
  }

  public AuthorModel getAuthor() {
    return author;
  }

  public int getCid() {
    return cid;
  }

  public String getContent() {
    return content;
  }

  /**
   * Only codes 3 and 2 get their own page template; every other code, including 0, 1, 4 and 5,
   * falls through to the article template. The id string is substituted into the chosen template,
   * so a type-2 item with id "17" formats lessonDetailPageUrl with "17".
   */
  public String getDetailUrl() {
    if (getType() == 3) {
      return Utils.instance().strings().format(ApiUrls.fileDetailPageUrl, getId());
    } else if (getType() == 2) {
      return Utils.instance().strings().format(ApiUrls.lessonDetailPageUrl, getId());
    } else {
      return Utils.instance().strings().format(ApiUrls.artDetailPageUrl, getId());
    }
  }

  public String getExcerpt() {
    return excerpt;
  }

  public ArticleExtendModel getExtend() {
    return extend;
  }

  public int getHits() {
    return hits;
  }

  public String getId() {
    return id;
  }

  /**
   * Integer.parseInt throws NumberFormatException when id is null, empty or not a decimal integer,
   * unlike the plain string getter.
   */
  public int getIdInt() {
    return Integer.parseInt(id);
  }

  /**
   * Falls back to the thumbnail only when the item's own image is empty and a more block exists;
   * if both are missing the empty own value is returned as is.
   */
  public String getImage() {
    if (TextUtil.instance().isEmpty(image) && getMore() != null) {
      return getMore().getThumbnail();
    } else {
      return image;
    }
  }

  /**
   * Appends the literal "#round" to whatever getImage resolves, so a fallback thumbnail also gets
   * the suffix.
   */
  public String getImageRound(){
    return getImage()+"#round";
  }

  public int getLike() {
    return like;
  }

  public ArticleMoreModel getMore() {
    return more;
  }

  public int getPrivate() {
    return is_private;
  }

  public String getPublishedTime() {
    return publishedTime;
  }

  public List<ArticleModel> getRecommends() {
    return recommends;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Passes 30 as the length limit to the string utility; the title field itself stays unchanged.
   */
  public String getTitleEllipsis() {
    return Utils.instance().strings().ellipsize(title,30);
  }

  public int getType() {
    return type;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public boolean isArticle() {
    return getType() == 0;
  }

  public boolean isCollected() {
    return collected;
  }

  public boolean isCreator() {
    return getType() == 5;
  }

  public boolean isFile() {
    return getType() == 3;
  }

  public boolean isLesson() {
    return getType() == 2;
  }

  public boolean isShareFree() {
    return shareFree==1;
  }

  public boolean isTao() {
    return getType() == 4;
  }

  public boolean isVip() {
    return isVip==1;
  }

  public void setAuthor(AuthorModel author) {
    this.author = author;
  }

  public void setCid(int cid) {
    this.cid = cid;
  }

  public void setCollected(boolean collected) {
    this.collected = collected;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setExcerpt(String excerpt) {
    this.excerpt = excerpt;
  }

  public void setExtend(ArticleExtendModel extend) {
    this.extend = extend;
  }

  public void setHits(int hits) {
    this.hits = hits;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setLike(int like) {
    this.like = like;
  }

  public void setMore(ArticleMoreModel more) {
    this.more = more;
  }

  public void setPrivate(int is_private) {
    this.is_private = is_private;
  }

  public void setPublishedTime(String publishedTime) {
    this.publishedTime = publishedTime;
  }

  public void setRecommends(List<ArticleModel> recommends) {
    this.recommends = recommends;
  }

  public void setShareFree(int shareFree) {
    this.shareFree = shareFree;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }
  /**
   * Maps a type code to a fixed display label; codes 0 through 4 each have a branch, and any other
   * code, such as 5, gets the same label as 0.
   */
  public static String getTypeName(int type) {
    if(type==0){
      return "攻略";
    }else if(type==2){
      return "课程";
    }else if(type==3){
      return "秘籍";
    }else  if(type==1){
      return "视频";
    }else if(type==4){
      return "商品";
    }else{
      return  "攻略";
    }
  }

  /**
   * Same codes and fallback as getTypeName, returning the labels used for recommendation sections
   * instead.
   */
  public  static String getRecommendTypeName(int type) {
    if(type==0){
      return "热门攻略";
    }else if(type==2){
      return "推荐课程";
    }else if(type==3){
      return "精选资源";
    }else  if(type==1){
      return "精彩视频";
    }else if(type==4){
      return "精选商品";
    }else{
      return  "热门攻略";
    }
  }
  public String getTypeName() {
   return getTypeName(type);
  }

  /**
   * Non-static inner class, so every instance holds a reference to an enclosing ArticleModel; the
   * same holds for the other nested models below.
   */
  public class AuthorModel extends ApiModel {
    @Expose
    @SerializedName("avatar")
    String avatar;
    @Expose
    @SerializedName("user_nickname")
    String name;
    @Expose
    @SerializedName("id")
    String uid;

    public AuthorModel(ActivityContext context) {
      super(context);
    }

    public String getAvatar() {
      return avatar;
    }

    public String getName() {
      return name;
    }

    public String getUid() {
      return uid;
    }

    public void setAvatar(String avatar) {
      this.avatar = avatar;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setUid(String uid) {
      this.uid = uid;
    }
  }

  /**
   * Prices arrive as strings and each parse yields a whole count; the Coin variants scale that
   * count by 100.
   */
  public class ArticleExtendModel extends ApiModel {
    @Expose
    @SerializedName("fileurl")
    String file;
    @Expose
    @SerializedName("filesize")
    String filesize;
    @Expose
    @SerializedName("consume_resource")
    String consumeResource;

    public String getFile() {
      return file;
    }

    public int getConsumeCoin() {
      return getConsumeResource() * 100;
    }

    public int getVipConsumeCoin() {
      return getVipConsumeResource() * 100;
    }

    /**
     * Returns 0 for an empty value and for any text parseInt rejects, such as "1.5" or "abc", so
     * callers never see an exception. Example: "12" yields 12, which getConsumeCoin turns into
     * 1200; counts above 21474836 overflow int once multiplied by 100.
     */
    public int getConsumeResource() {

      if (Utils.instance().strings().isEmpty(consumeResource)) {
        return 0;
      } else {
        try {
          return Integer.parseInt(consumeResource);
        } catch (Exception e) {
          return 0;
        }
      }
    }

    public int getFinalConsumeCoin() {
      return getFinalConsumeResource() * 100;
    }

    /**
     * Looks up the current user through AccountManager on every call; a VIP user gets the VIP
     * price, while a null user or a non-VIP user gets the base price.
     */
    public int getFinalConsumeResource() {
      UserModel user = AccountManager.create(max()).getUser();
      if (user != null && user.isVip()) {
        return getVipConsumeResource();
      } else {
        return getConsumeResource();
      }
    }

    public String getFilesize() {
      return filesize;
    }

    public ArticleExtendModel(ActivityContext context) {
      super(context);
    }

    public void setFile(String file) {
      this.file = file;
    }

    public void setFilesize(String filesize) {
      this.filesize = filesize;
    }

    /**
     * Parsed with the same rules as getConsumeResource: empty or unparseable text gives 0.
     */
    public int getVipConsumeResource() {

      if (Utils.instance().strings().isEmpty(vipConsumeResource)) {
        return 0;
      } else {
        try {
          return Integer.parseInt(vipConsumeResource);
        } catch (Exception e) {
          return 0;
        }
      }
    }

    @Expose
    @SerializedName("vip_consume_resource")
    String vipConsumeResource;
  }

  public class ArticleMoreModel extends ApiModel {
    @Expose
    @SerializedName("photos")
    List<ArticlePhotoModel> photos;
    @Expose
    @SerializedName("thumbnail")
    String thumbnail;
    @Expose
    @SerializedName("thumbnail_height")
    int thumbnail_height;
    @Expose
    @SerializedName("thumbnail_width")
    int thumbnail_width;

    public ArticleMoreModel(ActivityContext context) {
      super(context);
    }

    /**
     * Builds a new list of photo URLs in photo order; a null or empty photos list yields an empty
     * list, never null, and entries with a null URL are still added.
     */
    public List<String> getImages() {
      List<String> images = new ArrayList<>();
      if (getPhotos() != null) {
        if (getPhotos().size() > 0) {
          for (ArticlePhotoModel photo : getPhotos()) {
            images.add(photo.getUrl());
          }
        }
      }
      return images;
    }

    public List<ArticlePhotoModel> getPhotos() {
      return photos;
    }

    public String getThumbnail() {
      return thumbnail;
    }

    public int getThumbnail_height() {
      return thumbnail_height;
    }

    public int getThumbnail_width() {
      return thumbnail_width;
    }

    public void setThumbnail(String thumbnail) {
      this.thumbnail = thumbnail;
    }

    public void setThumbnail_height(int thumbnail_height) {
      this.thumbnail_height = thumbnail_height;
    }

    public void setThumbnail_width(int thumbnail_width) {
      this.thumbnail_width = thumbnail_width;
    }

    public class ArticlePhotoModel extends ApiModel {
      @Expose
      @SerializedName("name")
      String name;
      @Expose
      @SerializedName("url")
      String url;

      public ArticlePhotoModel(ActivityContext context) {
        super(context);
      }

      public String getName() {
        return name;
      }

      public String getUrl() {
        return url;
      }

      public void setName(String name) {
        this.name = name;
      }

      public void setUrl(String url) {
        this.url = url;
      }
    }
  }
}
