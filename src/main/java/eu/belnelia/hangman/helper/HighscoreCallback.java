/*
 * Webservice callback that records on its SaveGame whether a highscore submission got a response.
 */
package eu.belnelia.hangman.helper;

import org.json.JSONObject;

import eu.belnelia.library.helper.webservice.WebserviceRequest;

final class HighscoreCallback extends WebserviceRequest
{
  final SaveGame owner;

  HighscoreCallback(final SaveGame owner)
{   this.owner = owner;   }
  @Override
  public void parse(final JSONObject json)
  {
    // Any non-null JSON counts as success regardless of content; false lets the next load
    // resubmit.
    if (json != null)
    {
      this.owner.setOhsSuccess(true);
    }
    else
    {
      this.owner.setOhsSuccess(false);
    }
  }
}
