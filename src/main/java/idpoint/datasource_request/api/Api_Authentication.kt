/*
 * Turns decoded authentication responses into domain values, with each mapper exposed as an
 * extension property on Api that returns a new lambda. The error mapper turns an HTTP status and
 * error body into a RequestError, or into null when it does not handle the case. The methods
 * mapper builds the identification methods to offer, and the points mapper builds one page of
 * service points together with a flag that marks the last page. All values are read from an
 * untyped response tree through the getAny, getString, getList, getDouble and getBoolean helpers.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointAuthenticationMethod
import idpoint.domain.idpoint.IDPointAuthenticationMethodDescription
import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Coordinate

/**
 * Only BAD_REQUEST and ACCESS_DENIED are classified here, and every other status yields null.
 */
internal val Api.authenticationErrorMapper: (Int, Any?) -> RequestError?
    get() = { status, dataError ->
        when (status) {
            // For a 400 the API error code picks the case: "data_error" and "ebs_not_found" both
            // carry the payload from getApiResult, while any other code, or none at all, becomes
            // AuthenticationNotConfirmed.
            BAD_REQUEST -> when (dataError.getApiErrorCode()) {
                "data_error", "ebs_not_found" -> RequestError.AuthenticationConsumerAccountFieldsMismatched(
                    dataError.getApiResult()
                )
                "esia_untrusted" -> RequestError.AuthenticationConsumerAccountUnverified
                else -> RequestError.AuthenticationNotConfirmed
            }
            ACCESS_DENIED -> RequestError.AuthenticationUnavailable
            else -> null
        }
    }

/**
 * If the response has no extended.identification node the mapper returns null instead of an empty
 * list, so callers can tell "not provided" apart from "all hidden".
 */
internal val Api.authenticationMethodsValueMapper: (Any?) -> List<IDPointAuthenticationMethodWithDescription>?
    get() = mapper@{
        val methods = it.getAny("extended")
            ?.getAny("identification")
            ?: return@mapper null
        // Entries are appended in a fixed order (agent, passport, esia, ebs, epgu, auto), whatever
        // order the keys have in the response, and any key that is absent is simply skipped.
        val list = mutableListOf<IDPointAuthenticationMethodWithDescription>()
        methods.getAny("identification_by_agent")?.also { method ->
            if (method.getBoolean("show", true)) {
                list.add(IDPointAuthenticationMethodWithDescription(IDPointAuthenticationMethod.AGENT, IDPointAuthenticationMethodDescription(method.getString("title"), method.getString("details"))))
            }
        }
        methods.getAny("passport")?.also { method ->
            if (method.getBoolean("show", true)) {
                list.add(IDPointAuthenticationMethodWithDescription(IDPointAuthenticationMethod.PASSPORT, IDPointAuthenticationMethodDescription(method.getString("title"), method.getString("details"))))
            }
        }
        methods.getAny("esia")?.also { method ->
            if (method.getBoolean("show", true)) {
                list.add(IDPointAuthenticationMethodWithDescription(IDPointAuthenticationMethod.ESIA, IDPointAuthenticationMethodDescription(method.getString("title"), method.getString("details"))))
            }
        }
        methods.getAny("ebs")?.also { method ->
            if (method.getBoolean("show", true)) {
                list.add(IDPointAuthenticationMethodWithDescription(IDPointAuthenticationMethod.EBS, IDPointAuthenticationMethodDescription(method.getString("title"), method.getString("details"))))
            }
        }
        methods.getAny("epgu")?.also { method ->
            if (method.getBoolean("show", true)) {
                list.add(IDPointAuthenticationMethodWithDescription(IDPointAuthenticationMethod.EPGU, IDPointAuthenticationMethodDescription(method.getString("title"), method.getString("details"))))
            }
        }
        methods.getAny("auto")?.also { method ->
            if (method.getBoolean("show", true)) {
                list.add(IDPointAuthenticationMethodWithDescription(IDPointAuthenticationMethod.AUTO, IDPointAuthenticationMethodDescription(method.getString("title"), method.getString("details"))))
            }
        }
        // The mutable builder is handed out as a read-only list.
        list.toList()
    }

/**
 * Inside the run block "it" still refers to the result entry, so name, address, operation mode,
 * phone and info come from the entry and only lat/long come from its nested "point". An entry with
 * no point or no coordinate is dropped: for example, three results where one lacks "long" give two
 * points. In the final run, "it" is the whole response, so "next" is read at the top level.
 */
internal val Api.authenticationPointsValueMapper: (Any?) -> Pair<List<IDPointAuthenticationPoint>, Boolean>?
    get() = {
        it?.getList("results")?.mapNotNull {
            it.getAny("point")?.run {
                IDPointAuthenticationPoint(
                    coordinate = Coordinate(getDouble("lat") ?: return@run null, getDouble("long") ?: return@run null),
                    name = it.getString("name"), address = it.getString("address"), operationMode = it.getString("operation_mode"),
                    phone = it.getString("phone"), info = it.getString("additional_requisites")
                )
            }
        }?.run {
            // the second value tells whether this is the last page
            this to (it.getString("next") == null)
        }
    }
