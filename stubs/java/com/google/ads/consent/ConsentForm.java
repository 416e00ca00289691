// Stand-in for the Google ads consent library's ConsentForm (held as a field only; never shown here).
package com.google.ads.consent;

public class ConsentForm {
    private ConsentForm() {}
}
