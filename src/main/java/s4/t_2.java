package s4;

import kotlinx.coroutines.Job;

/** R8's name for kotlinx.coroutines Job.Key: g = the key of the Job element. */
public final class t_2 {
    public static final Job.Key g = Job.Key;
}
