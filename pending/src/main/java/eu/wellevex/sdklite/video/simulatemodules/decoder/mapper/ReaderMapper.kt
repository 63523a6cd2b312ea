package eu.wellevex.sdklite.video.simulatemodules.decoder.mapper

import F7.a_2
import F7.b_2
import F7.c_2
import F7.d_2
import F7.e_2
import F7.f_2
import F7.h_2
import F7.j_2
import F7.o_2

import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

import t7.k_2

/**
 * Every BarcodeType constant maps to a fresh reader instance; the inverse direction is not used by
 * this mapper.
 */
class ReaderMapper : Mapper<BarcodeType, k_2>() {

    override fun inverseMap(model: k_2): BarcodeType {
        TODO("not implemented")
    }

    /**
     * The when has no else branch, so a new BarcodeType constant will not compile until it is
     * given a reader here.
     */
    override fun map(model: BarcodeType): k_2 {
        return when (model) {
            BarcodeType.UPC_A -> j_2()
            BarcodeType.UPC_E -> o_2()
            BarcodeType.EAN_8 -> f_2()
            BarcodeType.EAN_13 -> e_2()
            BarcodeType.CODE_39 -> c_2()
            BarcodeType.CODE_93 -> d_2()
            BarcodeType.CODE_128 -> b_2()
            BarcodeType.CODABAR -> a_2()
            BarcodeType.ITF -> h_2()
            // Fully qualified because a_2, b_2 and others are also imported from F7; each package
            // has its own class with that name.
            BarcodeType.QR_CODE -> N7.a_2()
            BarcodeType.DATA_MATRIX -> A7.a_2()
            BarcodeType.AZTEC -> u7.b_2()
            BarcodeType.PDF_417 -> J7.b_2()
            BarcodeType.MAXICODE -> D7.a_2()
            BarcodeType.RSS_14 -> G7.e_2()
            BarcodeType.RSS_EXPANDED -> H7.d_2()
        }
    }

}
