/*
 * Groups scan, screen, stream-protocol and device capabilities; ClientTerms equality and hashing
 * compare all four through it.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities

import eu.wellevex.sdklite.video.contract.dto.stomp.request.stats.StreamProtocolsCapabilities

data class Capabilities(
    val scan: ScanCapabilities,
    val screen: ScreenCapabilities,
    val stream: StreamProtocolsCapabilities,
    val device: DeviceCapabilities
)
