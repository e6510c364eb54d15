/*
 * Each constant holds the permission string as Facebook names it; FacebookSession.hasPermission
 * looks that string up in a token's permissions.
 */
package eu.belnelia.hangman.helper.facebook;

/**
 * Login permissions the settings screen checks.
 */
public enum FacebookLoginPermission
{
    USER_FRIENDS ( "user_friends" ),
    PUBLISH_ACTIONS ( "publish_actions" );

    final String name;

    FacebookLoginPermission ( final String name )
    {
        this.name = name;
    }
}
