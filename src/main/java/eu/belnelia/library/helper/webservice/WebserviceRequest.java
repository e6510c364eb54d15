package eu.belnelia.library.helper.webservice;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * Daten zum Absenden an den Webservice
 *
 */
public abstract class WebserviceRequest {
    private String url, user, password;
    /**
     * Requests start enabled. disable() is the only way to change this, and nothing turns it back
     * on.
     */
    private boolean enabled = true;
    /**
     * No member sets this, so it is always false, and JsonPostSender always starts its background
     * task in its constructor.
     */
    private boolean synchronous = false;

    /**
     * No member changes this, so it is always false.
     */
    private boolean debug = false;
    /**
     * This stays null until setParams is called. JsonPostSender.send iterates over it, so it must
     * be set before the sender is constructed.
     */
    private Hashtable<String, String> params;

    /**
     * @return the enabled
     */
    public final boolean isEnabled() {
        return enabled;
    }

    public final void disable() {
        enabled = false;
    }

    /**
     * @return the url
     */
    public final String getUrl() {
        return url;
    }

    /**
     * @param url
     * the url to set
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the params
     */
    public final Hashtable<String, String> getParams() {
        return params;
    }

    /**
     * @param params
     * the params to set
     */
    public final void setParams(Hashtable<String, String> params) {
        this.params = params;
    }

    /**
     * @return the user
     */
    public final String getUser() {
        return user;
    }

    /**
     * @param user
     * the user to set
     */
    public final void setUser(String user) {
        this.user = user;
    }

    /**
     * @return the password
     */
    public final String getPassword() {
        return password;
    }

    /**
     * @param password
     * the password to set
     */
    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the synchronous
     */
    public final boolean isSynchronous() {
        return synchronous;
    }

    /**
     * Receives the response object, which is null when the post failed or the body was not valid
     * JSON.
     */
    public abstract void parse(JSONObject results);

    /**
     * @return the debug
     */
    public final boolean isDebug() {
        return debug;
    }


}
