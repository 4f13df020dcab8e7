// Stand-in for the filter-type enum of the maker's GPUImage build (not in the first commit, not
// served); only the dead EffectFilter reads it and nothing in the app reaches this.
package lb;

public enum h_2 {
}
