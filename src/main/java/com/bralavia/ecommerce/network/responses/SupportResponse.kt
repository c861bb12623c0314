/*
 * FAQ and about-us URLs, plus a contact email, links and a required phone list.
 */
package com.bralavia.ecommerce.network.responses

data class SupportResponse(val faqUrl: String, val aboutUsUrl: String, val contactUsResponse: ContactUs) {
    data class ContactUs(val email: String?, val url: String?, val fbUrl: String?, val phones: List<String>)
}
