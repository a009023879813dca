package iit.trustx.esia_auth

import android.net.Uri

import iit.trustlib.helper.decodeFromJson
import iit.trustlib.helper.httpHeaderContentType
import iit.trustlib.helper.toUriOrNull
import iit.trustlib.web.HTTPOutput

internal val Uri.esiaRedirectUriParameter: Uri?
	get() {
		val uriStr = getQueryParameter("redirect_uri")
		return uriStr?.toUriOrNull()
	}

/**
 * Null unless the response is JSON with charset exactly "UTF-8", action ENTER_MFA, mfa_details
 * type EBS, and a string ebs_details.redirect_url.
 */
internal fun HTTPOutput.getEbsAuthRedirectURL(): String? {
	val output = this
	return (output.headers.httpHeaderContentType
			?.takeIf { it.mime == "application/json"
					&& it.charset == "UTF-8" }
			?: return null
	).run {
		// The substring test skips JSON decoding for bodies that cannot match.
		val content = output.data?.decodeToString()
				?.takeIf { "ENTER_MFA" in it }
				?: return null
		val map = content.runCatching { decodeFromJson() as? Map<*, *> }
				.getOrNull()
		return when {
			map == null -> {
				null
			}
			map["action"].let { it == "ENTER_MFA" } -> {
				map["mfa_details"]
						.let { it as? Map<*, *> }
						?.takeIf { it["type"].let { it == "EBS" } }
						?.get("ebs_details")
						.let { it as? Map<*, *> }
						.let { it ?: return null }["redirect_url"]
						.let { it as? String }
			}
			else -> {
				null
			}
		}
	}
}
