/*
 * Single check for whether a network connection is available now.
 */
package us.tallerio.zus.app.domain.interfactor;

public interface NetworkChecker {

    boolean isNetworkAvailable();
}
