/*
 * Converts public key info into EC parameters in one of two ways. When algorithm parameters are
 * present, the key bytes are read as a sequence with separate x and y values. The curve is then
 * found from the parameter block's identifier. Without parameters, the key bytes are an octet
 * string whose first four bytes select a curve spec by index. In that case the whole string is
 * kept as the encoded value.
 */
package com.ixlevan;

import java.io.IOException;

public final class PublicKeyConverter extends KeyConverterBase {
  public PublicKeyConverter() {
    super(0);
  }

  @Override
  public final CipherParametersBase convertPublicKey(PublicKeyInfo publicKey) throws IOException {
    ParamsBlock paramsBlock;
    // The parameters are used as they are when already a ParamsBlock, reread as a sequence when
    // otherwise non-null, and treated as absent when null.
    Asn1Wrapper algorithm = publicKey.algorithm.parameters;

    if (algorithm instanceof ParamsBlock) {
      paramsBlock = (ParamsBlock) algorithm;
    } else if (algorithm != null) {
      Asn1Sequence seq = Asn1Sequence.getInstance(algorithm);
      paramsBlock = new ParamsBlock(seq);
    } else {
      paramsBlock = null;
    }

    if (paramsBlock != null) {
      Asn1Object keyObject = Asn1Object.fromByteArray(publicKey.keyData.getOctets());

      KeyExtras keyExtras = null;
      if (keyObject != null) {
        Asn1Sequence seq = Asn1Sequence.getInstance(keyObject);
        keyExtras = new KeyExtras(seq);
      }

      KeyIdentifier oid = paramsBlock.algorithmId.identifier;

      // The identifier leads to a curve name, which is looked up in CurveRegistry and combined
      // with the block's curveA and curveB values.
      CurveSpec curveSpec = new CurveSpec(paramsBlock.curveA, paramsBlock.curveB,
          CurveRegistry.lookupCurve(CurveOids.findByOid(oid).getCurveName()));

      PointBuilder pointBuilder = new PointBuilder(curveSpec);

      // The x and y arrays are passed through ByteUtils.copy before wrapping.
      byte[] x = ByteUtils.copy(keyExtras.x);
      byte[] y = ByteUtils.copy(keyExtras.y);
      Octets xOct = Octets.wrap(x);
      Octets yOct = Octets.wrap(y);

      pointBuilder.x = xOct;
      pointBuilder.y = yOct;

      return new EcParams(pointBuilder);
    }

    EmptyBits asn1 = EmptyBits.getInstance(Asn1Object.fromByteArray(publicKey.keyData.getOctets()));
    byte[] data = asn1.octets;

    // The index comes from the first four bytes of the octet string, and those bytes also stay in
    // the encoded value given to the builder.
    int index = Pack.readInt(0, data);

    CurveSpec spec = (CurveSpec) CurveSpec.BY_INDEX.get(index);
    PointBuilder pointBuilder = new PointBuilder(spec);
    Octets encodedOct = Octets.wrap(data);

    pointBuilder.encoded = encodedOct;

    return new EcParams(pointBuilder);
  }
}
