/*
 * Fetches single TOS entities and TOS pages over HTTP, using CLIENT authentication for both. The
 * superclass calls these hooks to get URLs. Fetch URLs come from the premium UrlBuilder's TOS
 * methods, which resolve the reference's href against the base URL, while the create, save, patch
 * and delete hooks return null. The single and list parsers go to the superclass with null in the
 * argument between them.
 */
package com.ua.zenvenix.premium.tos;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.premium.net.UrlBuilder;

import java.net.URL;

import okhttp3.OkHttpClient;

/***
 * Is used to read TOS resources; create, save, patch and delete are not supported.
 */
public class TosService extends AbstractResourceService<Tos> {

    /***
     * Constructor
     *
     * @param client okhttp client
     * @param authenticationManager authentication manager
     * @param urlBuilder url builder
     * @param tosJsonParser json parser
     * @param tosEntityListJsonParser tos list json parser
     */
    public TosService(OkHttpClient client, AuthenticationManager authenticationManager,
                      UrlBuilder urlBuilder, JsonParser<Tos> tosJsonParser,
                      JsonParser<EntityList<Tos>> tosEntityListJsonParser) {
        // null fills the superclass argument that sits between the single-entity parser and the
        // list parser.
        super(client, authenticationManager, urlBuilder,
                tosJsonParser, null, tosEntityListJsonParser);
    }

    @Override
    protected AuthenticationType getFetchAuthenticationType() {
        return AuthenticationType.CLIENT;
    }

    @Override
    protected AuthenticationType getFetchPageAuthenticationType() {
        return AuthenticationType.CLIENT;
    }

    @Override
    protected URL getCreateUrl() {
        // TOS has no create URL; this hook and the save, delete and patch hooks all return null.
        return null;
    }

    @Override
    protected URL getFetchUrl(Reference resourceRef) {
        // The inherited field needs this cast to reach the TOS methods; the constructor only
        // accepts the premium UrlBuilder, so the cast matches what was passed in.
        UrlBuilder urlBuilder = (UrlBuilder)this.urlBuilder;
        // The URL comes from the reference's href, not its id, so a TosRef from TosImpl.getRef
        // works unchanged.
        URL url = urlBuilder.buildGetTosUrl(resourceRef);
        return url;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Tos> resourceRef) {
        UrlBuilder urlBuilder = (UrlBuilder)this.urlBuilder;
        // Uses the list reference's href as given, so any latest=true parameter set by its builder
        // reaches the request.
        URL url = urlBuilder.buildGetTosPagedCollectionUrl(resourceRef);
        return url;
    }

    @Override
    protected URL getSaveUrl(Tos resource) {
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference resourceRef) {
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference resource) {
        return null;
    }

}
