package com.ralmerel.ultrapixellite;

/**
 * Constants naming string resources, one per field of each listed library's metadata, in the form
 * library_<group>__<artifact>_<field>. A field a library does not supply has no constant. For
 * example, the multidex group lists no libraryWebsite, so its licenseId directly follows
 * libraryVersion. Code that builds these names from a library and field must handle an absent
 * entry, not assume every library has all eleven fields.
 */
public final class R$string
{
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: the top byte 0x7f is the
     * application's own package, the next byte 0x13 is the type shared by every string here, and
     * the low 16 bits index the entry. For example, 0x7f13035e is entry 0x035e of that type.
     * Entries are numbered consecutively in name order, so adding or removing a string shifts the
     * ID of every later one. Because these are static final int constants, Java copies the values
     * into calling classes at compile time. A stale ID left in a class that was not rebuilt would
     * then point at a different string. Change the resource definitions and let the build
     * regenerate this class, never edit the numbers by hand, and rebuild every class that reads
     * them.
     */
    public static final int
        library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryDescription = 0x7f13035e,
        library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryName = 0x7f13035f,
        library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryVersion = 0x7f130360,
        library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryWebsite = 0x7f130361,
        library_androidx_lifecycle__lifecycle_livedata_core_ktx_licenseId = 0x7f130362,
        library_androidx_lifecycle__lifecycle_livedata_core_ktx_licenseIds = 0x7f130363,
        library_androidx_lifecycle__lifecycle_livedata_core_ktx_owner = 0x7f130364,
        library_androidx_lifecycle__lifecycle_livedata_core_ktx_repositoryLink = 0x7f130365,
        library_androidx_lifecycle__lifecycle_livedata_core_libraryArtifactId = 0x7f130366,
        library_androidx_lifecycle__lifecycle_livedata_core_libraryDescription = 0x7f130367,
        library_androidx_lifecycle__lifecycle_livedata_core_libraryName = 0x7f130368,
        library_androidx_lifecycle__lifecycle_livedata_core_libraryVersion = 0x7f130369,
        library_androidx_lifecycle__lifecycle_livedata_core_libraryWebsite = 0x7f13036a,
        library_androidx_lifecycle__lifecycle_livedata_core_licenseId = 0x7f13036b,
        library_androidx_lifecycle__lifecycle_livedata_core_licenseIds = 0x7f13036c,
        library_androidx_lifecycle__lifecycle_livedata_core_owner = 0x7f13036d,
        library_androidx_lifecycle__lifecycle_livedata_core_repositoryLink = 0x7f13036e,
        library_androidx_lifecycle__lifecycle_livedata_isOpenSource = 0x7f13036f,
        library_androidx_lifecycle__lifecycle_livedata_ktx_author = 0x7f130370,
        library_androidx_lifecycle__lifecycle_livedata_ktx_isOpenSource = 0x7f130371,
        library_androidx_lifecycle__lifecycle_livedata_ktx_libraryArtifactId = 0x7f130372,
        library_androidx_lifecycle__lifecycle_livedata_ktx_libraryDescription = 0x7f130373,
        library_androidx_lifecycle__lifecycle_livedata_ktx_libraryName = 0x7f130374,
        library_androidx_lifecycle__lifecycle_livedata_ktx_libraryVersion = 0x7f130375,
        library_androidx_lifecycle__lifecycle_livedata_ktx_libraryWebsite = 0x7f130376,
        library_androidx_lifecycle__lifecycle_livedata_ktx_licenseId = 0x7f130377,
        library_androidx_lifecycle__lifecycle_livedata_ktx_licenseIds = 0x7f130378,
        library_androidx_lifecycle__lifecycle_livedata_ktx_owner = 0x7f130379,
        library_androidx_lifecycle__lifecycle_livedata_ktx_repositoryLink = 0x7f13037a,
        library_androidx_lifecycle__lifecycle_livedata_libraryArtifactId = 0x7f13037b,
        library_androidx_lifecycle__lifecycle_livedata_libraryDescription = 0x7f13037c,
        library_androidx_lifecycle__lifecycle_livedata_libraryName = 0x7f13037d,
        library_androidx_lifecycle__lifecycle_livedata_libraryVersion = 0x7f13037e,
        library_androidx_lifecycle__lifecycle_livedata_libraryWebsite = 0x7f13037f,
        library_androidx_lifecycle__lifecycle_livedata_licenseId = 0x7f130380,
        library_androidx_lifecycle__lifecycle_livedata_licenseIds = 0x7f130381,
        library_androidx_lifecycle__lifecycle_livedata_owner = 0x7f130382,
        library_androidx_lifecycle__lifecycle_livedata_repositoryLink = 0x7f130383,
        library_androidx_lifecycle__lifecycle_process_author = 0x7f130384,
        library_androidx_lifecycle__lifecycle_process_isOpenSource = 0x7f130385,
        library_androidx_lifecycle__lifecycle_process_libraryArtifactId = 0x7f130386,
        library_androidx_lifecycle__lifecycle_process_libraryDescription = 0x7f130387,
        library_androidx_lifecycle__lifecycle_process_libraryName = 0x7f130388,
        library_androidx_lifecycle__lifecycle_process_libraryVersion = 0x7f130389,
        library_androidx_lifecycle__lifecycle_process_libraryWebsite = 0x7f13038a,
        library_androidx_lifecycle__lifecycle_process_licenseId = 0x7f13038b,
        library_androidx_lifecycle__lifecycle_process_licenseIds = 0x7f13038c,
        library_androidx_lifecycle__lifecycle_process_owner = 0x7f13038d,
        library_androidx_lifecycle__lifecycle_process_repositoryLink = 0x7f13038e,
        library_androidx_lifecycle__lifecycle_runtime_author = 0x7f13038f,
        library_androidx_lifecycle__lifecycle_runtime_isOpenSource = 0x7f130390,
        library_androidx_lifecycle__lifecycle_runtime_ktx_author = 0x7f130391,
        library_androidx_lifecycle__lifecycle_runtime_ktx_isOpenSource = 0x7f130392,
        library_androidx_lifecycle__lifecycle_runtime_ktx_libraryArtifactId = 0x7f130393,
        library_androidx_lifecycle__lifecycle_runtime_ktx_libraryDescription = 0x7f130394,
        library_androidx_lifecycle__lifecycle_runtime_ktx_libraryName = 0x7f130395,
        library_androidx_lifecycle__lifecycle_runtime_ktx_libraryVersion = 0x7f130396,
        library_androidx_lifecycle__lifecycle_runtime_ktx_libraryWebsite = 0x7f130397,
        library_androidx_lifecycle__lifecycle_runtime_ktx_licenseId = 0x7f130398,
        library_androidx_lifecycle__lifecycle_runtime_ktx_licenseIds = 0x7f130399,
        library_androidx_lifecycle__lifecycle_runtime_ktx_owner = 0x7f13039a,
        library_androidx_lifecycle__lifecycle_runtime_ktx_repositoryLink = 0x7f13039b,
        library_androidx_lifecycle__lifecycle_runtime_libraryArtifactId = 0x7f13039c,
        library_androidx_lifecycle__lifecycle_runtime_libraryDescription = 0x7f13039d,
        library_androidx_lifecycle__lifecycle_runtime_libraryName = 0x7f13039e,
        library_androidx_lifecycle__lifecycle_runtime_libraryVersion = 0x7f13039f,
        library_androidx_lifecycle__lifecycle_runtime_libraryWebsite = 0x7f1303a0,
        library_androidx_lifecycle__lifecycle_runtime_licenseId = 0x7f1303a1,
        library_androidx_lifecycle__lifecycle_runtime_licenseIds = 0x7f1303a2,
        library_androidx_lifecycle__lifecycle_runtime_owner = 0x7f1303a3,
        library_androidx_lifecycle__lifecycle_runtime_repositoryLink = 0x7f1303a4,
        library_androidx_lifecycle__lifecycle_service_author = 0x7f1303a5,
        library_androidx_lifecycle__lifecycle_service_isOpenSource = 0x7f1303a6,
        library_androidx_lifecycle__lifecycle_service_libraryArtifactId = 0x7f1303a7,
        library_androidx_lifecycle__lifecycle_service_libraryDescription = 0x7f1303a8,
        library_androidx_lifecycle__lifecycle_service_libraryName = 0x7f1303a9,
        library_androidx_lifecycle__lifecycle_service_libraryVersion = 0x7f1303aa,
        library_androidx_lifecycle__lifecycle_service_libraryWebsite = 0x7f1303ab,
        library_androidx_lifecycle__lifecycle_service_licenseId = 0x7f1303ac,
        library_androidx_lifecycle__lifecycle_service_licenseIds = 0x7f1303ad,
        library_androidx_lifecycle__lifecycle_service_owner = 0x7f1303ae,
        library_androidx_lifecycle__lifecycle_service_repositoryLink = 0x7f1303af,
        library_androidx_lifecycle__lifecycle_viewmodel_author = 0x7f1303b0,
        library_androidx_lifecycle__lifecycle_viewmodel_isOpenSource = 0x7f1303b1,
        library_androidx_lifecycle__lifecycle_viewmodel_ktx_author = 0x7f1303b2,
        library_androidx_lifecycle__lifecycle_viewmodel_ktx_isOpenSource = 0x7f1303b3,
        library_androidx_lifecycle__lifecycle_viewmodel_ktx_libraryArtifactId = 0x7f1303b4,
        library_androidx_lifecycle__lifecycle_viewmodel_ktx_libraryDescription = 0x7f1303b5,
        library_androidx_lifecycle__lifecycle_viewmodel_ktx_libraryName = 0x7f1303b6,
        library_androidx_lifecycle__lifecycle_viewmodel_ktx_libraryVersion = 0x7f1303b7,
        library_androidx_lifecycle__lifecycle_viewmodel_ktx_libraryWebsite = 0x7f1303b8,
        library_androidx_lifecycle__lifecycle_viewmodel_ktx_licenseId = 0x7f1303b9,
        library_androidx_lifecycle__lifecycle_viewmodel_ktx_licenseIds = 0x7f1303ba,
        library_androidx_lifecycle__lifecycle_viewmodel_ktx_owner = 0x7f1303bb,
        library_androidx_lifecycle__lifecycle_viewmodel_ktx_repositoryLink = 0x7f1303bc,
        library_androidx_lifecycle__lifecycle_viewmodel_libraryArtifactId = 0x7f1303bd,
        library_androidx_lifecycle__lifecycle_viewmodel_libraryDescription = 0x7f1303be,
        library_androidx_lifecycle__lifecycle_viewmodel_libraryName = 0x7f1303bf,
        library_androidx_lifecycle__lifecycle_viewmodel_libraryVersion = 0x7f1303c0,
        library_androidx_lifecycle__lifecycle_viewmodel_libraryWebsite = 0x7f1303c1,
        library_androidx_lifecycle__lifecycle_viewmodel_licenseId = 0x7f1303c2,
        library_androidx_lifecycle__lifecycle_viewmodel_licenseIds = 0x7f1303c3,
        library_androidx_lifecycle__lifecycle_viewmodel_owner = 0x7f1303c4,
        library_androidx_lifecycle__lifecycle_viewmodel_repositoryLink = 0x7f1303c5,
        library_androidx_lifecycle__lifecycle_viewmodel_savedstate_author = 0x7f1303c6,
        library_androidx_lifecycle__lifecycle_viewmodel_savedstate_isOpenSource = 0x7f1303c7,
        library_androidx_lifecycle__lifecycle_viewmodel_savedstate_libraryArtifactId = 0x7f1303c8,
        library_androidx_lifecycle__lifecycle_viewmodel_savedstate_libraryDescription = 0x7f1303c9,
        library_androidx_lifecycle__lifecycle_viewmodel_savedstate_libraryName = 0x7f1303ca,
        library_androidx_lifecycle__lifecycle_viewmodel_savedstate_libraryVersion = 0x7f1303cb,
        library_androidx_lifecycle__lifecycle_viewmodel_savedstate_libraryWebsite = 0x7f1303cc,
        library_androidx_lifecycle__lifecycle_viewmodel_savedstate_licenseId = 0x7f1303cd,
        library_androidx_lifecycle__lifecycle_viewmodel_savedstate_licenseIds = 0x7f1303ce,
        library_androidx_lifecycle__lifecycle_viewmodel_savedstate_owner = 0x7f1303cf,
        library_androidx_lifecycle__lifecycle_viewmodel_savedstate_repositoryLink = 0x7f1303d0,
        library_androidx_loader__loader_author = 0x7f1303d1,
        library_androidx_loader__loader_isOpenSource = 0x7f1303d2,
        library_androidx_loader__loader_libraryArtifactId = 0x7f1303d3,
        library_androidx_loader__loader_libraryDescription = 0x7f1303d4,
        library_androidx_loader__loader_libraryName = 0x7f1303d5,
        library_androidx_loader__loader_libraryVersion = 0x7f1303d6,
        library_androidx_loader__loader_libraryWebsite = 0x7f1303d7,
        library_androidx_loader__loader_licenseId = 0x7f1303d8,
        library_androidx_loader__loader_licenseIds = 0x7f1303d9,
        library_androidx_loader__loader_owner = 0x7f1303da,
        library_androidx_loader__loader_repositoryLink = 0x7f1303db,
        library_androidx_localbroadcastmanager__localbroadcastmanager_author = 0x7f1303dc,
        library_androidx_localbroadcastmanager__localbroadcastmanager_isOpenSource = 0x7f1303dd,
        library_androidx_localbroadcastmanager__localbroadcastmanager_libraryArtifactId = 0x7f1303de,
        library_androidx_localbroadcastmanager__localbroadcastmanager_libraryDescription = 0x7f1303df,
        library_androidx_localbroadcastmanager__localbroadcastmanager_libraryName = 0x7f1303e0,
        library_androidx_localbroadcastmanager__localbroadcastmanager_libraryVersion = 0x7f1303e1,
        library_androidx_localbroadcastmanager__localbroadcastmanager_libraryWebsite = 0x7f1303e2,
        library_androidx_localbroadcastmanager__localbroadcastmanager_licenseId = 0x7f1303e3,
        library_androidx_localbroadcastmanager__localbroadcastmanager_licenseIds = 0x7f1303e4,
        library_androidx_localbroadcastmanager__localbroadcastmanager_owner = 0x7f1303e5,
        library_androidx_localbroadcastmanager__localbroadcastmanager_repositoryLink = 0x7f1303e6,
        library_androidx_media__media_author = 0x7f1303e7,
        library_androidx_media__media_isOpenSource = 0x7f1303e8,
        library_androidx_media__media_libraryArtifactId = 0x7f1303e9,
        library_androidx_media__media_libraryDescription = 0x7f1303ea,
        library_androidx_media__media_libraryName = 0x7f1303eb,
        library_androidx_media__media_libraryVersion = 0x7f1303ec,
        library_androidx_media__media_libraryWebsite = 0x7f1303ed,
        library_androidx_media__media_licenseId = 0x7f1303ee,
        library_androidx_media__media_licenseIds = 0x7f1303ef,
        library_androidx_media__media_owner = 0x7f1303f0,
        library_androidx_media__media_repositoryLink = 0x7f1303f1,
        library_androidx_multidex__multidex_author = 0x7f1303f2,
        library_androidx_multidex__multidex_isOpenSource = 0x7f1303f3,
        library_androidx_multidex__multidex_libraryArtifactId = 0x7f1303f4,
        library_androidx_multidex__multidex_libraryDescription = 0x7f1303f5,
        library_androidx_multidex__multidex_libraryName = 0x7f1303f6,
        library_androidx_multidex__multidex_libraryVersion = 0x7f1303f7,
        library_androidx_multidex__multidex_licenseId = 0x7f1303f8,
        library_androidx_multidex__multidex_licenseIds = 0x7f1303f9,
        library_androidx_multidex__multidex_owner = 0x7f1303fa,
        library_androidx_multidex__multidex_repositoryLink = 0x7f1303fb,
        library_androidx_paging__paging_common_author = 0x7f1303fc,
        library_androidx_paging__paging_common_isOpenSource = 0x7f1303fd,
        library_androidx_paging__paging_common_ktx_author = 0x7f1303fe,
        library_androidx_paging__paging_common_ktx_isOpenSource = 0x7f1303ff,
        library_androidx_paging__paging_common_ktx_libraryArtifactId = 0x7f130400,
        library_androidx_paging__paging_common_ktx_libraryDescription = 0x7f130401,
        library_androidx_paging__paging_common_ktx_libraryName = 0x7f130402,
        library_androidx_paging__paging_common_ktx_libraryVersion = 0x7f130403,
        library_androidx_paging__paging_common_ktx_libraryWebsite = 0x7f130404,
        library_androidx_paging__paging_common_ktx_licenseId = 0x7f130405,
        library_androidx_paging__paging_common_ktx_licenseIds = 0x7f130406,
        library_androidx_paging__paging_common_ktx_owner = 0x7f130407,
        library_androidx_paging__paging_common_ktx_repositoryLink = 0x7f130408,
        library_androidx_paging__paging_common_libraryArtifactId = 0x7f130409,
        library_androidx_paging__paging_common_libraryDescription = 0x7f13040a,
        library_androidx_paging__paging_common_libraryName = 0x7f13040b,
        library_androidx_paging__paging_common_libraryVersion = 0x7f13040c,
        library_androidx_paging__paging_common_libraryWebsite = 0x7f13040d,
        library_androidx_paging__paging_common_licenseId = 0x7f13040e,
        library_androidx_paging__paging_common_licenseIds = 0x7f13040f,
        library_androidx_paging__paging_common_owner = 0x7f130410,
        library_androidx_paging__paging_common_repositoryLink = 0x7f130411,
        library_androidx_paging__paging_runtime_author = 0x7f130412,
        library_androidx_paging__paging_runtime_isOpenSource = 0x7f130413,
        library_androidx_paging__paging_runtime_ktx_author = 0x7f130414,
        library_androidx_paging__paging_runtime_ktx_isOpenSource = 0x7f130415,
        library_androidx_paging__paging_runtime_ktx_libraryArtifactId = 0x7f130416,
        library_androidx_paging__paging_runtime_ktx_libraryDescription = 0x7f130417,
        library_androidx_paging__paging_runtime_ktx_libraryName = 0x7f130418,
        library_androidx_paging__paging_runtime_ktx_libraryVersion = 0x7f130419,
        library_androidx_paging__paging_runtime_ktx_libraryWebsite = 0x7f13041a,
        library_androidx_paging__paging_runtime_ktx_licenseId = 0x7f13041b,
        library_androidx_paging__paging_runtime_ktx_licenseIds = 0x7f13041c,
        library_androidx_paging__paging_runtime_ktx_owner = 0x7f13041d,
        library_androidx_paging__paging_runtime_ktx_repositoryLink = 0x7f13041e,
        library_androidx_paging__paging_runtime_libraryArtifactId = 0x7f13041f,
        library_androidx_paging__paging_runtime_libraryDescription = 0x7f130420,
        library_androidx_paging__paging_runtime_libraryName = 0x7f130421,
        library_androidx_paging__paging_runtime_libraryVersion = 0x7f130422,
        library_androidx_paging__paging_runtime_libraryWebsite = 0x7f130423,
        library_androidx_paging__paging_runtime_licenseId = 0x7f130424,
        library_androidx_paging__paging_runtime_licenseIds = 0x7f130425,
        library_androidx_paging__paging_runtime_owner = 0x7f130426,
        library_androidx_paging__paging_runtime_repositoryLink = 0x7f130427,
        library_androidx_paging__paging_rxjava3_author = 0x7f130428,
        library_androidx_paging__paging_rxjava3_isOpenSource = 0x7f130429,
        library_androidx_paging__paging_rxjava3_libraryArtifactId = 0x7f13042a,
        library_androidx_paging__paging_rxjava3_libraryDescription = 0x7f13042b,
        library_androidx_paging__paging_rxjava3_libraryName = 0x7f13042c,
        library_androidx_paging__paging_rxjava3_libraryVersion = 0x7f13042d,
        library_androidx_paging__paging_rxjava3_libraryWebsite = 0x7f13042e,
        library_androidx_paging__paging_rxjava3_licenseId = 0x7f13042f,
        library_androidx_paging__paging_rxjava3_licenseIds = 0x7f130430,
        library_androidx_paging__paging_rxjava3_owner = 0x7f130431,
        library_androidx_paging__paging_rxjava3_repositoryLink = 0x7f130432,
        library_androidx_preference__preference_author = 0x7f130433,
        library_androidx_preference__preference_isOpenSource = 0x7f130434,
        library_androidx_preference__preference_libraryArtifactId = 0x7f130435,
        library_androidx_preference__preference_libraryDescription = 0x7f130436,
        library_androidx_preference__preference_libraryName = 0x7f130437,
        library_androidx_preference__preference_libraryVersion = 0x7f130438,
        library_androidx_preference__preference_libraryWebsite = 0x7f130439,
        library_androidx_preference__preference_licenseId = 0x7f13043a,
        library_androidx_preference__preference_licenseIds = 0x7f13043b;

  /**
   * Every field is static final with a constant initializer, so callers compile the value into
   * their own code. If an ID changes, every class that reads it has to be recompiled along with
   * this one. Otherwise those classes keep the old number and can resolve to another string.
   */
  public static final int library_com_google_mlkit__mediapipe_internal_libraryDescription=0x7f1306f4;

  /**
   * Not every library has the same set of fields. This group has no libraryArtifactId key, and the
   * gradientview group below has only four fields. Code that builds a key by joining a library
   * prefix and a field name must handle a name with no matching constant.
   */
  public static final int library_com_google_mlkit__mediapipe_internal_libraryName=0x7f1306f5;

  public static final int library_com_google_mlkit__mediapipe_internal_libraryVersion=0x7f1306f6;

  public static final int library_com_google_mlkit__mediapipe_internal_licenseId=0x7f1306f7;

  /**
   * Key names follow library_<group>__<artifact>_<field>. The double underscore is the only
   * separator between the group and the artifact, because both parts may themselves contain single
   * underscores. Split on "__" first, then take the text after the last single underscore as the
   * field. The field is not always a single word, as with licenseIds versus licenseId.
   */
  public static final int library_com_google_mlkit__mediapipe_internal_licenseIds=0x7f1306f8;

  /**
   * Entry indices rise by exactly one per constant in name-sorted order. Here 0x06f9 directly
   * follows 0x06f8 from the key above. A gap or a repeat would mean two tables built separately
   * have been mixed together.
   */
  public static final int library_com_google_mlkit__segmentation_selfie_libraryArtifactId=0x7f1306f9;

  public static final int library_com_google_mlkit__segmentation_selfie_libraryDescription=0x7f1306fa;

  public static final int library_com_google_mlkit__segmentation_selfie_libraryName=0x7f1306fb;

  public static final int library_com_google_mlkit__segmentation_selfie_libraryVersion=0x7f1306fc;

  public static final int library_com_google_mlkit__segmentation_selfie_licenseId=0x7f1306fd;

  public static final int library_com_google_mlkit__segmentation_selfie_licenseIds=0x7f1306fe;

  public static final int library_com_google_mlkit__vision_common_libraryArtifactId=0x7f1306ff;

  public static final int library_com_google_mlkit__vision_common_libraryDescription=0x7f130700;

  public static final int library_com_google_mlkit__vision_common_libraryName=0x7f130701;

  public static final int library_com_google_mlkit__vision_common_libraryVersion=0x7f130702;

  public static final int library_com_google_mlkit__vision_common_licenseId=0x7f130703;

  public static final int library_com_google_mlkit__vision_common_licenseIds=0x7f130704;

  public static final int library_com_google_mlkit__vision_interfaces_libraryArtifactId=0x7f130705;

  public static final int library_com_google_mlkit__vision_interfaces_libraryDescription=0x7f130706;

  public static final int library_com_google_mlkit__vision_interfaces_libraryName=0x7f130707;

  public static final int library_com_google_mlkit__vision_interfaces_libraryVersion=0x7f130708;

  public static final int library_com_google_mlkit__vision_interfaces_licenseId=0x7f130709;

  public static final int library_com_google_mlkit__vision_interfaces_licenseIds=0x7f13070a;

  /**
   * From this group on, most libraries carry author, owner and link fields as well as the common
   * name, version and license set. The order of fields within each group is alphabetical, not the
   * order they might appear on screen.
   */
  public static final int library_com_google_protobuf__protobuf_javalite_author=0x7f13070b;

  public static final int library_com_google_protobuf__protobuf_javalite_authorWebsite=0x7f13070c;

  public static final int library_com_google_protobuf__protobuf_javalite_libraryArtifactId=0x7f13070d;

  public static final int library_com_google_protobuf__protobuf_javalite_libraryDescription=0x7f13070e;

  public static final int library_com_google_protobuf__protobuf_javalite_libraryName=0x7f13070f;

  public static final int library_com_google_protobuf__protobuf_javalite_libraryVersion=0x7f130710;

  public static final int library_com_google_protobuf__protobuf_javalite_licenseId=0x7f130711;

  public static final int library_com_google_protobuf__protobuf_javalite_licenseIds=0x7f130712;

  public static final int library_com_google_protobuf__protobuf_javalite_owner=0x7f130713;

  public static final int library_com_jakewharton_retrofit__retrofit2_kotlin_coroutines_adapter_author=0x7f130714;

  /**
   * isOpenSource is stored as a string resource, so it comes back as text. Any caller that needs a
   * boolean has to parse it.
   */
  public static final int library_com_jakewharton_retrofit__retrofit2_kotlin_coroutines_adapter_isOpenSource=0x7f130715;

  public static final int library_com_jakewharton_retrofit__retrofit2_kotlin_coroutines_adapter_libraryArtifactId=0x7f130716;

  public static final int library_com_jakewharton_retrofit__retrofit2_kotlin_coroutines_adapter_libraryDescription=0x7f130717;

  public static final int library_com_jakewharton_retrofit__retrofit2_kotlin_coroutines_adapter_libraryName=0x7f130718;

  public static final int library_com_jakewharton_retrofit__retrofit2_kotlin_coroutines_adapter_libraryVersion=0x7f130719;

  public static final int library_com_jakewharton_retrofit__retrofit2_kotlin_coroutines_adapter_libraryWebsite=0x7f13071a;

  public static final int library_com_jakewharton_retrofit__retrofit2_kotlin_coroutines_adapter_licenseId=0x7f13071b;

  /**
   * licenseIds sorts directly after licenseId and is a separate string, not a list resource. Code
   * that wants several license IDs must split the text itself, and the format of that text is not
   * fixed here.
   */
  public static final int library_com_jakewharton_retrofit__retrofit2_kotlin_coroutines_adapter_licenseIds=0x7f13071c;

  public static final int library_com_jakewharton_retrofit__retrofit2_kotlin_coroutines_adapter_owner=0x7f13071d;

  public static final int library_com_jakewharton_retrofit__retrofit2_kotlin_coroutines_adapter_repositoryLink=0x7f13071e;

  public static final int library_com_jakewharton_rxbinding2__rxbinding_author=0x7f13071f;

  public static final int library_com_jakewharton_rxbinding2__rxbinding_isOpenSource=0x7f130720;

  public static final int library_com_jakewharton_rxbinding2__rxbinding_libraryArtifactId=0x7f130721;

  public static final int library_com_jakewharton_rxbinding2__rxbinding_libraryDescription=0x7f130722;

  public static final int library_com_jakewharton_rxbinding2__rxbinding_libraryName=0x7f130723;

  public static final int library_com_jakewharton_rxbinding2__rxbinding_libraryVersion=0x7f130724;

  public static final int library_com_jakewharton_rxbinding2__rxbinding_libraryWebsite=0x7f130725;

  public static final int library_com_jakewharton_rxbinding2__rxbinding_licenseId=0x7f130726;

  public static final int library_com_jakewharton_rxbinding2__rxbinding_licenseIds=0x7f130727;

  public static final int library_com_jakewharton_rxbinding2__rxbinding_owner=0x7f130728;

  public static final int library_com_jakewharton_rxbinding2__rxbinding_repositoryLink=0x7f130729;

  /**
   * The rxbinding2 and rxbinding4 groups have the same artifact name and differ only in the group
   * segment. Matching a library by artifact alone would merge their two sets of strings.
   */
  public static final int library_com_jakewharton_rxbinding4__rxbinding_author=0x7f13072a;

  public static final int library_com_jakewharton_rxbinding4__rxbinding_isOpenSource=0x7f13072b;

  public static final int library_com_jakewharton_rxbinding4__rxbinding_libraryArtifactId=0x7f13072c;

  public static final int library_com_jakewharton_rxbinding4__rxbinding_libraryDescription=0x7f13072d;

  public static final int library_com_jakewharton_rxbinding4__rxbinding_libraryName=0x7f13072e;

  public static final int library_com_jakewharton_rxbinding4__rxbinding_libraryVersion=0x7f13072f;

  public static final int library_com_jakewharton_rxbinding4__rxbinding_libraryWebsite=0x7f130730;

  public static final int library_com_jakewharton_rxbinding4__rxbinding_licenseId=0x7f130731;

  public static final int library_com_jakewharton_rxbinding4__rxbinding_licenseIds=0x7f130732;

  public static final int library_com_jakewharton_rxbinding4__rxbinding_owner=0x7f130733;

  public static final int library_com_jakewharton_rxbinding4__rxbinding_repositoryLink=0x7f130734;

  public static final int library_com_mikepenz__aboutlibraries_core_author=0x7f130735;

  public static final int library_com_mikepenz__aboutlibraries_core_isOpenSource=0x7f130736;

  public static final int library_com_mikepenz__aboutlibraries_core_libraryArtifactId=0x7f130737;

  public static final int library_com_mikepenz__aboutlibraries_core_libraryDescription=0x7f130738;

  public static final int library_com_mikepenz__aboutlibraries_core_libraryName=0x7f130739;

  public static final int library_com_mikepenz__aboutlibraries_core_libraryVersion=0x7f13073a;

  public static final int library_com_mikepenz__aboutlibraries_core_libraryWebsite=0x7f13073b;

  public static final int library_com_mikepenz__aboutlibraries_core_licenseId=0x7f13073c;

  public static final int library_com_mikepenz__aboutlibraries_core_licenseIds=0x7f13073d;

  public static final int library_com_mikepenz__aboutlibraries_core_owner=0x7f13073e;

  public static final int library_com_mikepenz__aboutlibraries_core_repositoryLink=0x7f13073f;

  /**
   * This library has only artifact ID, description, name and version. There is no author, license,
   * owner or link key for it, so a lookup that expects those fields finds nothing here.
   */
  public static final int library_com_mikhaellopez__gradientview_libraryArtifactId=0x7f130740;

  public static final int library_com_mikhaellopez__gradientview_libraryDescription=0x7f130741;

  public static final int library_com_mikhaellopez__gradientview_libraryName=0x7f130742;

  public static final int library_com_mikhaellopez__gradientview_libraryVersion=0x7f130743;

  public static final int library_com_otaliastudios__transcoder_author=0x7f130744;

  public static final int library_com_otaliastudios__transcoder_isOpenSource=0x7f130745;

  public static final int library_com_otaliastudios__transcoder_libraryArtifactId=0x7f130746;

  public static final int library_com_otaliastudios__transcoder_libraryDescription=0x7f130747;

  public static final int library_com_otaliastudios__transcoder_libraryName=0x7f130748;

  public static final int library_com_otaliastudios__transcoder_libraryVersion=0x7f130749;

  public static final int library_com_otaliastudios__transcoder_libraryWebsite=0x7f13074a;

  public static final int library_com_otaliastudios__transcoder_licenseId=0x7f13074b;

  public static final int library_com_otaliastudios__transcoder_licenseIds=0x7f13074c;

  public static final int library_com_otaliastudios__transcoder_owner=0x7f13074d;

  public static final int library_com_otaliastudios__transcoder_repositoryLink=0x7f13074e;

  /**
   * The group segment here is com_otaliastudios_opengl. It sorts after com_otaliastudios because
   * the extra "_opengl" suffix makes the group name longer, not because of the artifact name.
   */
  public static final int library_com_otaliastudios_opengl__egloo_author=0x7f13074f;

  public static final int library_com_otaliastudios_opengl__egloo_isOpenSource=0x7f130750;

  public static final int library_com_otaliastudios_opengl__egloo_libraryArtifactId=0x7f130751;

  public static final int library_com_otaliastudios_opengl__egloo_libraryDescription=0x7f130752;

  public static final int library_com_otaliastudios_opengl__egloo_libraryName=0x7f130753;

  public static final int library_com_otaliastudios_opengl__egloo_libraryVersion=0x7f130754;

  public static final int library_com_otaliastudios_opengl__egloo_libraryWebsite=0x7f130755;

  public static final int library_com_otaliastudios_opengl__egloo_licenseId=0x7f130756;

  public static final int library_com_otaliastudios_opengl__egloo_licenseIds=0x7f130757;

  public static final int library_com_otaliastudios_opengl__egloo_owner=0x7f130758;

  public static final int library_com_otaliastudios_opengl__egloo_repositoryLink=0x7f130759;

  public static final int library_com_raedapps__rasmview_author=0x7f13075a;

  public static final int library_com_raedapps__rasmview_isOpenSource=0x7f13075b;

  public static final int library_com_raedapps__rasmview_libraryArtifactId=0x7f13075c;

  public static final int library_com_raedapps__rasmview_libraryDescription=0x7f13075d;

  public static final int library_com_raedapps__rasmview_libraryName=0x7f13075e;

  public static final int library_com_raedapps__rasmview_libraryVersion=0x7f13075f;

  public static final int library_com_raedapps__rasmview_libraryWebsite=0x7f130760;

  public static final int library_com_raedapps__rasmview_licenseId=0x7f130761;

  public static final int library_com_raedapps__rasmview_licenseIds=0x7f130762;

  public static final int library_com_raedapps__rasmview_owner=0x7f130763;

  public static final int library_com_raedapps__rasmview_repositoryLink=0x7f130764;

  public static final int library_com_squareup_okhttp3__logging_interceptor_author=0x7f130765;

  public static final int library_com_squareup_okhttp3__logging_interceptor_isOpenSource=0x7f130766;

  public static final int library_com_squareup_okhttp3__logging_interceptor_libraryArtifactId=0x7f130767;

  public static final int library_com_squareup_okhttp3__logging_interceptor_libraryDescription=0x7f130768;

  public static final int library_com_squareup_okhttp3__logging_interceptor_libraryName=0x7f130769;

  public static final int library_com_squareup_okhttp3__logging_interceptor_libraryVersion=0x7f13076a;

  public static final int library_com_squareup_okhttp3__logging_interceptor_libraryWebsite=0x7f13076b;

  public static final int library_com_squareup_okhttp3__logging_interceptor_licenseId=0x7f13076c;

  public static final int library_com_squareup_okhttp3__logging_interceptor_licenseIds=0x7f13076d;

  public static final int library_com_squareup_okhttp3__logging_interceptor_owner=0x7f13076e;

  public static final int library_com_squareup_okhttp3__logging_interceptor_repositoryLink=0x7f13076f;

  public static final int library_com_squareup_okhttp3__okhttp_author=0x7f130770;

  public static final int library_com_squareup_okhttp3__okhttp_isOpenSource=0x7f130771;

  public static final int library_com_squareup_okhttp3__okhttp_libraryArtifactId=0x7f130772;

  public static final int library_com_squareup_okhttp3__okhttp_libraryDescription=0x7f130773;

  public static final int library_com_squareup_okhttp3__okhttp_libraryName=0x7f130774;

  public static final int library_com_squareup_okhttp3__okhttp_libraryVersion=0x7f130775;

  public static final int library_com_squareup_okhttp3__okhttp_libraryWebsite=0x7f130776;

  public static final int library_com_squareup_okhttp3__okhttp_licenseId=0x7f130777;

  public static final int library_com_squareup_okhttp3__okhttp_licenseIds=0x7f130778;

  public static final int library_com_squareup_okhttp3__okhttp_owner=0x7f130779;

  public static final int library_com_squareup_okhttp3__okhttp_repositoryLink=0x7f13077a;

  public static final int library_com_squareup_okio__okio_author=0x7f13077b;

  public static final int library_com_squareup_okio__okio_isOpenSource=0x7f13077c;

  public static final int library_com_squareup_okio__okio_libraryArtifactId=0x7f13077d;

  public static final int library_com_squareup_okio__okio_libraryDescription=0x7f13077e;

  public static final int library_com_squareup_okio__okio_libraryName=0x7f13077f;

  public static final int library_com_squareup_okio__okio_libraryVersion=0x7f130780;

  public static final int library_com_squareup_okio__okio_libraryWebsite=0x7f130781;

  public static final int library_com_squareup_okio__okio_licenseId=0x7f130782;

  public static final int library_com_squareup_okio__okio_licenseIds=0x7f130783;

  public static final int library_com_squareup_okio__okio_owner=0x7f130784;

  public static final int library_com_squareup_okio__okio_repositoryLink=0x7f130785;

  public static final int library_com_squareup_picasso__picasso_author=0x7f130786;

  public static final int library_com_squareup_picasso__picasso_isOpenSource=0x7f130787;

  public static final int library_com_squareup_picasso__picasso_libraryArtifactId=0x7f130788;

  public static final int library_com_squareup_picasso__picasso_libraryDescription=0x7f130789;

  public static final int library_com_squareup_picasso__picasso_libraryName=0x7f13078a;

  public static final int library_com_squareup_picasso__picasso_libraryVersion=0x7f13078b;

  public static final int library_com_squareup_picasso__picasso_libraryWebsite=0x7f13078c;

  public static final int library_com_squareup_picasso__picasso_licenseId=0x7f13078d;

  public static final int library_com_squareup_picasso__picasso_licenseIds=0x7f13078e;

  public static final int library_com_squareup_picasso__picasso_owner=0x7f13078f;

  public static final int library_com_squareup_picasso__picasso_repositoryLink=0x7f130790;

  public static final int library_com_squareup_retrofit2__adapter_rxjava2_author=0x7f130791;

  public static final int library_com_squareup_retrofit2__adapter_rxjava2_isOpenSource=0x7f130792;

  public static final int library_com_squareup_retrofit2__adapter_rxjava2_libraryArtifactId=0x7f130793;

  public static final int library_com_squareup_retrofit2__adapter_rxjava2_libraryDescription=0x7f130794;

  public static final int library_com_squareup_retrofit2__adapter_rxjava2_libraryName=0x7f130795;

  public static final int library_com_squareup_retrofit2__adapter_rxjava2_libraryVersion=0x7f130796;

  public static final int library_com_squareup_retrofit2__adapter_rxjava2_libraryWebsite=0x7f130797;

  public static final int library_com_squareup_retrofit2__adapter_rxjava2_licenseId=0x7f130798;

  public static final int library_com_squareup_retrofit2__adapter_rxjava2_licenseIds=0x7f130799;

  public static final int library_com_squareup_retrofit2__adapter_rxjava2_owner=0x7f13079a;

  public static final int library_com_squareup_retrofit2__adapter_rxjava2_repositoryLink=0x7f13079b;

  public static final int library_com_squareup_retrofit2__adapter_rxjava3_author=0x7f13079c;

  public static final int library_com_squareup_retrofit2__adapter_rxjava3_isOpenSource=0x7f13079d;

  public static final int library_com_squareup_retrofit2__adapter_rxjava3_libraryArtifactId=0x7f13079e;

  public static final int library_com_squareup_retrofit2__adapter_rxjava3_libraryDescription=0x7f13079f;

  public static final int library_com_squareup_retrofit2__adapter_rxjava3_libraryName=0x7f1307a0;

  public static final int library_com_squareup_retrofit2__adapter_rxjava3_libraryVersion=0x7f1307a1;

  public static final int library_com_squareup_retrofit2__adapter_rxjava3_libraryWebsite=0x7f1307a2;

  public static final int library_com_squareup_retrofit2__adapter_rxjava3_licenseId=0x7f1307a3;

  public static final int library_com_squareup_retrofit2__adapter_rxjava3_licenseIds=0x7f1307a4;

  public static final int library_com_squareup_retrofit2__adapter_rxjava3_owner=0x7f1307a5;

  public static final int library_com_squareup_retrofit2__adapter_rxjava3_repositoryLink=0x7f1307a6;

  public static final int library_com_squareup_retrofit2__converter_gson_author=0x7f1307a7;

  public static final int library_com_squareup_retrofit2__converter_gson_isOpenSource=0x7f1307a8;

  public static final int library_com_squareup_retrofit2__converter_gson_libraryArtifactId=0x7f1307a9;

  public static final int library_com_squareup_retrofit2__converter_gson_libraryDescription=0x7f1307aa;

  public static final int library_com_squareup_retrofit2__converter_gson_libraryName=0x7f1307ab;

  public static final int library_com_squareup_retrofit2__converter_gson_libraryVersion=0x7f1307ac;

  public static final int library_com_squareup_retrofit2__converter_gson_libraryWebsite=0x7f1307ad;

  public static final int library_com_squareup_retrofit2__converter_gson_licenseId=0x7f1307ae;

  public static final int library_com_squareup_retrofit2__converter_gson_licenseIds=0x7f1307af;

  public static final int library_com_squareup_retrofit2__converter_gson_owner=0x7f1307b0;

  public static final int library_com_squareup_retrofit2__converter_gson_repositoryLink=0x7f1307b1;

  public static final int library_com_squareup_retrofit2__retrofit_author=0x7f1307b2;

  public static final int library_com_squareup_retrofit2__retrofit_isOpenSource=0x7f1307b3;

  public static final int library_com_squareup_retrofit2__retrofit_libraryArtifactId=0x7f1307b4;

  public static final int library_com_squareup_retrofit2__retrofit_libraryDescription=0x7f1307b5;

  public static final int library_com_squareup_retrofit2__retrofit_libraryName=0x7f1307b6;

  public static final int library_com_squareup_retrofit2__retrofit_libraryVersion=0x7f1307b7;

  public static final int library_com_squareup_retrofit2__retrofit_libraryWebsite=0x7f1307b8;

  public static final int library_com_squareup_retrofit2__retrofit_licenseId=0x7f1307b9;

  public static final int library_com_squareup_retrofit2__retrofit_licenseIds=0x7f1307ba;

  public static final int library_com_squareup_retrofit2__retrofit_owner=0x7f1307bb;

  public static final int library_com_squareup_retrofit2__retrofit_repositoryLink=0x7f1307bc;

  public static final int library_com_suddenh4x_ratingdialog__awesome_app_rating_author=0x7f1307bd;

  public static final int library_com_suddenh4x_ratingdialog__awesome_app_rating_isOpenSource=0x7f1307be;

  public static final int library_com_suddenh4x_ratingdialog__awesome_app_rating_libraryArtifactId=0x7f1307bf;

  public static final int library_com_suddenh4x_ratingdialog__awesome_app_rating_libraryDescription=0x7f1307c0;

  public static final int library_com_suddenh4x_ratingdialog__awesome_app_rating_libraryName=0x7f1307c1;

  public static final int library_com_suddenh4x_ratingdialog__awesome_app_rating_libraryVersion=0x7f1307c2;

  public static final int library_com_suddenh4x_ratingdialog__awesome_app_rating_libraryWebsite=0x7f1307c3;

  public static final int library_com_suddenh4x_ratingdialog__awesome_app_rating_licenseId=0x7f1307c4;

  public static final int library_com_suddenh4x_ratingdialog__awesome_app_rating_licenseIds=0x7f1307c5;

  public static final int library_com_suddenh4x_ratingdialog__awesome_app_rating_owner=0x7f1307c6;

  public static final int library_com_suddenh4x_ratingdialog__awesome_app_rating_repositoryLink=0x7f1307c7;

  /**
   * This key belongs to the artifact "emoji" with field "author". It sorts just before the
   * emoji_google keys because "emoji_author" < "emoji_google" as plain text. A prefix search for
   * "library_com_vanniktech__emoji_" therefore returns both artifacts, so split on the known field
   * names rather than on the last underscore.
   */
  public static final int library_com_vanniktech__emoji_author=0x7f1307c8;

  public static final int library_com_vanniktech__emoji_google_author=0x7f1307c9;

  public static final int library_com_vanniktech__emoji_google_isOpenSource=0x7f1307ca;

  public static final int library_com_vanniktech__emoji_google_libraryArtifactId=0x7f1307cb;

  public static final int library_com_vanniktech__emoji_google_libraryDescription=0x7f1307cc;

  public static final int library_com_vanniktech__emoji_google_libraryName=0x7f1307cd;

  public static final int library_com_vanniktech__emoji_google_libraryVersion=0x7f1307ce;

  public static final int library_com_vanniktech__emoji_google_libraryWebsite=0x7f1307cf;

  public static final int library_com_vanniktech__emoji_google_licenseId=0x7f1307d0;

  /**
   * This is the highest entry index in the class, 0x07d1. If a new key sorts after this one, its
   * ID will be 0x7f1307d2 only when nothing is inserted earlier in the table.
   */
  public static final int library_com_vanniktech__emoji_google_licenseIds=0x7f1307d1;
}
