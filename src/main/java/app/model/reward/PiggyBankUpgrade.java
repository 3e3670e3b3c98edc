package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Piggy bank upgrade state sent by the welfare server.
 */
public class PiggyBankUpgrade implements HttpMarker {
}
