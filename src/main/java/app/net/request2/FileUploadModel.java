/*
 * Request model holding one file string, which toParams turns into a single-entry map keyed
 * "file"; an unset file gives that key a null value, which HashMap accepts.
 */
package app.net.request2;

import app.net.model.ApiModel;

import framework.core.ActivityContext;

import java.util.HashMap;
import java.util.Map;

public class FileUploadModel extends ApiModel{

    public String file;

    public FileUploadModel(ActivityContext context) {
        super(context);
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("file", getFile());
        return params;
    }


}
