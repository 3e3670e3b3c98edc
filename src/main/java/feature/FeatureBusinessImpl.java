package feature;

import com.lanrenex.domain.BaseDomain;

public class FeatureBusinessImpl extends BaseDomain implements FeatureBusiness {
}
