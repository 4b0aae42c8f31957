/*
 * Base class for request and response models that carries an activity context kept out of
 * serialization; max() lazily falls back to Globals.context when no context was set.
 */
package app.net.model;

import framework.core.ActivityContext;
import framework.core.global.Globals;

import java.io.Serializable;

public class ApiModel implements Serializable, Cloneable {

    private transient ActivityContext context;

    public ApiModel(ActivityContext context) {
        this.context = context;
    }

    public ActivityContext max() {
        if (context == null) context = Globals.context;
        return context;
    }

    public void setmax(ActivityContext context) {
        this.context = context;
    }
}
