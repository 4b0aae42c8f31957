/*
 * Treats an article as a downloadable file: prices come from the extend block and download state
 * lives in a local DownloadResourceModel record keyed by the article id.
 */
package com.bradevia.shuxue.model.response.unmix;

import com.bradevia.shuxue.model.realm.DownloadResourceModel;

import framework.core.ActivityContext;

public class ResourceModel extends ArticleModel {
  public ResourceModel(ActivityContext context) {
    super(context);
  }
  public int getConsumeCoin() {
    return getExtend().getConsumeCoin();
  }

  public int getVipConsumeCoin(){
    return  getExtend().getVipConsumeCoin();
  }
  public DownloadResourceModel getDownloadModel() {
    return getDownloadModel(true);
  }

  /**
   * Creates and stores the record on first use with the current file URL; when update is true, a
   * non-null URL is also saved on every call, so the stored URL follows the latest server value.
   */
  public DownloadResourceModel getDownloadModel(boolean update) {
    DownloadResourceModel model = DownloadResourceModel.get(getId());
    if (model == null) {
      model = new DownloadResourceModel();
      model.setId(getId());
      String fileUrl = getFileUrl();
      if (fileUrl != null) {
        model.setUrl(fileUrl);
      }
      DownloadResourceModel.add(model);
    }
    if (update && getFileUrl() != null) {
      model.saveUrl(getFileUrl());
    }
    return model;
  }

  /**
   * Empty string when there is no extend block; otherwise whatever the block holds, including
   * null.
   */
  public String getFileSize() {
    String size = "";
    if (getExtend() != null) {
      size = getExtend().getFilesize();
    }
    return size;
  }

  public String getFileUrl() {
    if (getExtend() != null) {
      return getExtend().getFile();
    }
    return null;
  }

  /**
   * True when the extend block carries no file URL.
   */
  public boolean isNeedConsumeResource() {
    return max().util().strings().isEmpty(getExtend().getFile());
  }
}
